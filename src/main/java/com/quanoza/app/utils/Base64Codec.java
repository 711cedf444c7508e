package com.quanoza.app.utils;

import android.util.Base64;

/**
 * Base64 for RsaSignUtil's keys and signatures, on Android's own codec.
 */
public class Base64Codec {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
