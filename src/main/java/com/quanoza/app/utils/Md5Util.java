/*
 * Three static MD5 helpers that differ in their output. md5Half returns the middle 16 hex
 * characters of the lowercase digest, md5Upper the full 32 characters in uppercase, and md5Hex the
 * full 32 lowercase characters for a byte array. Both string variants hash the string's bytes in
 * the platform default charset.
 */
package com.quanoza.app.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/**
	 * md5加密，返回16位的md5值
	 * 
	 * @param str
	 * @return
	 */
	public static String md5Half(String str) {
		MessageDigest md5;
		String md5str = "";
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes()); // update处理
			byte[] encryption = md5.digest(); // 调用该方法完成计算并获取加密后的字节数组
			StringBuffer strBuf = new StringBuffer("");
			for (int i = 0; i < encryption.length; i++) {
				int value = encryption[i];
				if (value < 0) {
					value += 256;
				}
				// Pads values below 16 so that each byte takes two characters, e.g. 10 becomes
				// "0a"; without this the substring offsets below would shift.
				if (value < 16) {
					strBuf.append("0");
				}
				strBuf.append(Integer.toHexString(value));
			}
			md5str = strBuf.toString();
			// Keeps characters 8 to 23 of the 32-character hex string, which are digest bytes 4 to
			// 11.
			md5str = md5str.substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5str;
	}

	/**
	 * MD5 加码 生成32位md5码
	 * 
	 * @param inStr
	 */
	public static String md5Upper(String inStr) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md5 = null;
		byte[] byteArray = inStr.getBytes();
		byte[] md5Bytes = null;
		StringBuffer hexValue = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(byteArray);
			hexValue = new StringBuffer();
			md5Bytes = md5.digest();
			for (int i = 0; i < md5Bytes.length; i++) {
				// Masking with 0xff gives the unsigned value, e.g. byte -2 becomes 254, written
				// "fe".
				int val = ((int) md5Bytes[i]) & 0xff;
				if (Integer.toHexString(val).length() == 1) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			md5Bytes.toString();
			hexValue.toString();
		} catch (NoSuchAlgorithmException e) {

		}
		System.out.println(hexValue.toString().toUpperCase());
		return hexValue.toString().toUpperCase();
	}

	/**
	 * 计算数组的MD5，返回16进制字符串
	 * 
	 * @param bytes
	 * @return
	 */
	public static String md5Hex(byte[] bytes) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte[] tmp = md.digest();
			char[] str = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				// The high nibble is shifted with >>> 4 and then masked. Without the mask, the
				// sign-extended value of a negative byte would index past 15.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
