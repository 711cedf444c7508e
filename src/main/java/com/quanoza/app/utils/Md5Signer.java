/*
 * Produces lowercase hex MD5 digests and uses them as signatures. sign appends "&key=" plus the
 * key to the parameter string and hashes its UTF-8 bytes; verifySign recomputes the same value and
 * compares it with the given sign. digest returns null if the MD5 algorithm is unavailable.
 */
package com.quanoza.app.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Signer {

	private static Md5Signer instance = null;
	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private Md5Signer() {
		super();
	}

	public static Md5Signer getInstance() {
		// Returns the stored instance if one is set, otherwise a new Md5Signer; the class holds no
		// per-instance state.
		return instance == null ? new Md5Signer() : instance;
	}

	/**
	 * 将byte数组转换为16进制
	 * 
	 * @param bytes
	 * @return
	 */
	private String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			buffer.append(byteToHex(bytes[i]));
		}
		return buffer.toString();
	}

	/**
	 * 将一个byte转换为16进制
	 * 
	 * @param b
	 * @return
	 */
	private String byteToHex(byte b) {
		// Maps a signed byte into 0..255 before splitting it into high and low nibbles. For
		// example, -1 becomes 255, giving 15 and 15 and so "ff"; each byte yields exactly two
		// characters.
		int i = b;
		if (i < 0) {
			i = 256 + i;
		}
		int d1 = i / 16;
		int d2 = i % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];
	}

	/**
	 * 利用java加密算法包中的MD5加密算法，对byte数组进行加密
	 * 
	 * @param bytes
	 * @return
	 */
	public String digest(byte[] bytes) {
		String result = null;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return result;
		}
		byte[] output = md.digest(bytes);
		result = toHex(output);
		return result;
	}

	public static void main(String[] args) {
		try {
			System.out.println(Md5Signer.getInstance().digest("111111".getBytes("iso8859-1")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 签名
	 * 
	 * @param paramStr
	 *            请求参数
	 * @param key
	 *            密钥
	 * @return 签名
	 */
	public String sign(String paramStr, String key) {

		String sign = null;
		paramStr = paramStr + "&key=" + key;
		try {
			sign = digest(paramStr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sign;
	}

	public boolean verifySign(String paramStr, String sign, String key) {
		boolean result = false;
		paramStr = paramStr + "&key=" + key;
		try {
			String sign2 = digest(paramStr.getBytes("UTF-8"));
			// The comparison is case-sensitive, so an uppercase hex signature never matches.
			result = sign2.equals(sign);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
}
