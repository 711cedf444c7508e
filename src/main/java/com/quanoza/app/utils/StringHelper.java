package com.quanoza.app.utils;

/**
 * Hides buyers' nicknames in the home screen's purchase notices.
 */
public class StringHelper {

	/** A phone number as "138****5678", any other nick as its first character and "**". */
	public static String formatNick(String nick) {
		if (StringUtils.isEmpty(nick)) {
			return "";
		}
		if (StringUtils.isValidPhone(nick)) {
			return StringUtils.maskPhone(nick);
		}
		return nick.substring(0, 1) + "**";
	}
}
