/*
 * Signs and verifies text with RSA under MD5WithRSA. Keys and signatures pass as Base64 strings
 * through Base64Codec, and content is hashed as UTF-8. sign returns null and verify returns false
 * when any step throws, for example on a malformed key.
 */
package com.quanoza.app.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSignUtil {
	public static final String SIGN_ALGORITHM = "MD5WithRSA";

	public static String sign(String content, String privateKey) {
		try {
			// The private key must be PKCS#8-encoded; verify expects the public key in X.509
			// encoding.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(priKey);
			signature.update(content.getBytes("utf-8"));
			// The raw signature is as long as the RSA modulus, e.g. 128 bytes for a 1024-bit key.
			byte[] signed = signature.sign();
			return Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static boolean verify(String content, String signStr, String publicKey) {

		boolean flag = false;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] encodedKey = Base64Codec.decode(publicKey);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initVerify(pubKey);
			signature.update(content.getBytes("utf-8"));
			flag = signature.verify(Base64Codec.decode(signStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
