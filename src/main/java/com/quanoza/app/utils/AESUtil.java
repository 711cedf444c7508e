/*
 * Static string encrypt and decrypt implemented in the native "util" library, which is loaded when
 * the class initializes.
 */
package com.quanoza.app.utils;

public class AESUtil {
	public native static String encrypt(String str);

	public native static String decrypt(String str);

	static {
		System.loadLibrary("util");

	}
}
