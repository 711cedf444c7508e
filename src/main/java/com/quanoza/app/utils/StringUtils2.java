/*
 * Static string helpers: repeating and padding, first-character case changes, null-tolerant
 * comparison and fallback, trimming and splitting, prefix and suffix checks, an e-mail pattern
 * test, delimiter-to-camel-case and full-width to half-width conversion. The helpers build on one
 * another: repeatChar feeds the padding methods, isBlank and trim2 drive split, and isEmpty and
 * isBlank guard many inputs. Many string-returning methods pass null through as null.
 */
package com.quanoza.app.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class StringUtils2 {

	/**
	 * Matches a local part of word chars, dots and hyphens, an @, then either dot-ended name
	 * labels or a bracketed run of three dotted numbers, and a final part of 2-4 letters or 1-3
	 * digits with an optional closing bracket.
	 */
	private static Pattern emailPattern = Pattern.compile("^([\\w-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([\\w-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

	/**
	 * Gives "" for null or empty s or times <= 0; otherwise s repeated, e.g. ("ab", 3) gives
	 * "ababab".
	 */
	public static String repeat(CharSequence s, int times) {
		if (isEmpty(s) || times <= 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder(s.length() * times);
		for (int i = 0; i < times; i++) {
			sb.append(s);
		}
		return sb.toString();
	}

	public static String repeatChar(char c, int times) {
		// A NUL char yields "" just like a count below 1.
		if (c == 0 || times < 1) {
			return "";
		}

		StringBuilder sb = new StringBuilder(times);
		for (int i = 0; i < times; i++) {
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Only the first char is checked: if it is already upper case the input's toString comes back
	 * unchanged, otherwise it is upper-cased and the rest copied, e.g. "hello" gives "Hello".
	 */
	public static String capitalize(CharSequence str) {
		if (str == null) {
			return null;
		}

		int strLen = str.length();
		if (strLen == 0) {
			return "";
		}

		char firstCodePoint = str.charAt(0);

		if (Character.isUpperCase(firstCodePoint)) {
			return str.toString();
		} else {
			return new StringBuilder(strLen).append(
					Character.toUpperCase(firstCodePoint)).append(
					str.subSequence(1, strLen)).toString();
		}
	}

	/**
	 * Mirror of capitalize, lower-casing only the first char, e.g. "URL" gives "uRL".
	 */
	public static String uncapitalize(CharSequence str) {
		if (str == null) {
			return null;
		}

		int strLen = str.length();

		if (strLen == 0) {
			return "";
		}

		char firstCodePoint = str.charAt(0);

		if (Character.isLowerCase(firstCodePoint)) {
			return str.toString();
		} else {
			return new StringBuilder(strLen).append(
					Character.toLowerCase(firstCodePoint)).append(
					str.subSequence(1, strLen)).toString();
		}
	}

	/**
	 * Two nulls compare equal; null against non-null is false. equalsNullSafe below keeps the same
	 * rule.
	 */
	public static boolean equalsIgnoreCaseNullSafe(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
	}

	public static boolean equalsNullSafe(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	public static boolean startsWithChar(String str, char c) {
		if (str == null || str.length() == 0) {
			return false;
		}
		return str.charAt(0) == c;
	}

	public static boolean endsWithChar(String str, char c) {
		if (str == null || str.length() == 0) {
			return false;
		}
		return str.charAt(str.length() - 1) == c;
	}

	public static boolean isEmpty(CharSequence str) {
		return (str == null) || (str.length() == 0);
	}

	/**
	 * Unlike isEmpty, also true when every char passes Character.isWhitespace, e.g. " \t" is blank
	 * but not empty.
	 */
	public static boolean isBlank(CharSequence str) {
		int strLen;
		if ((str == null) || ((strLen = str.length()) == 0)) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A String goes through String.trim; any other CharSequence is trimmed from both ends by
	 * Character.isWhitespace.
	 */
	public static String trim2(CharSequence str) {
		if (str == null) {
			return null;
		} else if (str instanceof String) {
			return ((String) str).trim();
		}

		int len = str.length();
		if (len == 0) {
			return str.toString();
		}
		
		int st = 0;
		int len2 = len - 1;

		while ((st < len) && (Character.isWhitespace(str.charAt(st)))) {
			st++;
		}

		// The back scan stops at st, so all-whitespace input leaves st past len2: for "   " st
		// ends at 3, len2 stays 2, and "" is returned.
		while ((st < len2) && (Character.isWhitespace(str.charAt(len2)))) {
			len2--;
		}

		if (st > len2) {
			return "";
		}

		if ((st == 0) && (len2 == len - 1)) {
			return str.toString();
		} else {
			return str.subSequence(st, len2 + 1).toString();
		}
	}

	public static String[] splitByComma(String str) {
		return split(str, ",");
	}

	/**
	 * Blank pieces are dropped and the rest trimmed, e.g. ("a, ,b ,", ",") gives ["a", "b"]; a
	 * null str gives null, not an empty array.
	 */
	public static String[] split(String str, String regex) {
		if (str != null) {
			String[] splits = str.split(regex);
			List<String> rsList = new LinkedList<String>();
			for (String split : splits) {
				if (!isBlank(split)) {
					rsList.add(StringUtils2.trim2(split));
				}
			}
			return rsList.toArray(new String[rsList.size()]);
		}
		return null;
	}

	/**
	 * padLeftInt, padLeftHex and padLeftBinary use padLeftSequence and never shorten; the Decimal,
	 * HexString and BinaryString variants use padLeft and cut to length. E.g. padLeftHex(255, 4)
	 * gives "00ff", while padLeftHexString(-1, 4) keeps the last four chars of "ffffffff".
	 */
	public static String padLeftInt(int integer, int length) {
		return padLeftSequence(String.valueOf(integer), length, '0');
	}

	public static String padLeftHex(int integer, int length) {
		return padLeftSequence(Integer.toHexString(integer), length, '0');
	}

	public static String padLeftBinary(int integer, int length) {
		return padLeftSequence(Integer.toBinaryString(integer), length, '0');
	}

	public static String padLeftDecimal(int integer, int length) {
		return padLeft(String.valueOf(integer), length, '0');
	}

	public static String padLeftHexString(int integer, int length) {
		return padLeft(Integer.toHexString(integer), length, '0');
	}

	public static String padLeftBinaryString(int integer, int length) {
		return padLeft(Integer.toBinaryString(integer), length, '0');
	}

	/**
	 * Longer input keeps only its rightmost length chars, e.g. ("12345", 3, '0') gives "345";
	 * shorter input is padded on the left.
	 */
	public static String padLeft(String str, int length, char padChar) {
		if (str == null) {
			return null;
		}
		int strLen = str.length();
		if (strLen == length) {
			return str;
		} else if (strLen < length) {
			return repeatChar(padChar, length - strLen) + str;
		} else {
			return str.substring(strLen - length, strLen);
		}
	}

	/**
	 * Never truncates: ("12345", 3, '0') returns "12345".
	 */
	public static String padLeftSequence(CharSequence str, int length,
			char padChar) {
		if (str == null) {
			return null;
		}
		int strLen = str.length();

		if (strLen >= length) {
			return str.toString();
		} else {
			return repeatChar(padChar, length - strLen) + str;
		}
	}

	/**
	 * Same rule as padLeftSequence, but the padding goes on the right.
	 */
	public static String padRight(CharSequence str, int length, char padChar) {
		if (str == null) {
			return null;
		}
		int strLen = str.length();
		if (strLen >= length) {
			return str.toString();
		} else {
			return str + repeatChar(padChar, length - strLen);
		}
	}

	/**
	 * Whitespace at both ends is skipped first, and prefix and suffix must sit at different
	 * positions: " (a) " is true, while " ( " is false because the back scan stops on the prefix
	 * itself.
	 */
	public static boolean isSurroundedBy(CharSequence str, char prefix,
			char suffix) {
		if (str == null || str.length() < 2) {
			return false;
		}
		int strLen = str.length();
		int strLen2 = strLen - 1;
		int st = 0;

		while (st < strLen && Character.isWhitespace(str.charAt(st))) {
			st++;
		}

		if (st >= strLen || str.charAt(st) != prefix) {
			return false;
		}

		while (strLen2 > st && Character.isWhitespace(str.charAt(strLen2))) {
			strLen2--;
		}

		return (st < strLen2) && (str.charAt(strLen2) == suffix);
	}

	/**
	 * Looks only at the very first and last chars, with no whitespace skipping, so " (a) " is
	 * false; length under 2 is false.
	 */
	public static boolean startsAndEndsWith(CharSequence str, char prefix,
			char suffix) {
		if (str == null) {
			return false;
		}

		int len = str.length();
		if (len <= 1) {
			return false;
		}
		return (str.charAt(0) == prefix) && (str.charAt(len - 1) == suffix);
	}

	/**
	 * The loop's update clause runs after each body, folding the item just read into max; null
	 * items count as 0, and a null or empty collection gives 0.
	 */
	public static int maxLength(Collection<? extends CharSequence> strs) {
		if (strs == null) {
			return 0;
		}
		int max = 0;
		CharSequence item;
		for (Iterator<? extends CharSequence> iterator = strs.iterator(); iterator
				.hasNext(); max = Math.max(max, item == null ? 0 : item.length())) {
			item = iterator.next();
		}
		return max;
	}

	/**
	 * Same rule for arrays: null elements count as length 0.
	 */
	public static <T extends CharSequence> int maxLength(T[] strs) {
		if (strs == null) {
			return 0;
		}
		int max = 0;
		T[] as = strs;
		int i = as.length;
		for (int j = 0; j < i; j++) {
			CharSequence item = as[j];
			max = Math.max(max, item == null ? 0 : item.length());
		}

		return max;
	}

	public static String valueOrEmpty(Object obj) {
		return valueOrDefault(obj, "");
	}

	public static String valueOrDefault(Object obj, String defaultStr) {
		return obj != null ? obj.toString() : defaultStr;
	}

	/**
	 * Unlike valueOrEmpty, a blank toString such as "  " is also replaced by "".
	 */
	public static String toStringOrEmpty(Object obj) {
		return nonBlankOrDefault(obj, "");
	}

	public static String nonBlankOrDefault(Object obj, String defaultStr) {
		if (obj == null) {
			return defaultStr;
		}
		String result = obj.toString();
		return !isBlank(result) ? result : defaultStr;
	}

	/**
	 * Inputs of length 0 and 1 both give "".
	 */
	public static String dropFirst(CharSequence str) {
		if (str == null) {
			return null;
		}
		return str.length() > 1 ? str.subSequence(1, str.length()).toString()
				: "";
	}

	/**
	 * Null or empty str is returned as is, without looking at ch.
	 */
	public static String dropFirstIfMatches(String str, char ch) {
		return (!isEmpty(str)) && (ch == str.charAt(0)) ? str.substring(1) : str;
	}

	/**
	 * A blank item is never found; matching uses item.equals, so null slots just fail to match.
	 */
	public static boolean containsItem(String[] strs, String item) {
		if (strs == null || strs.length == 0 || isBlank(item)) {
			return false;
		}
		for (String str : strs) {
			if (item.equals(str)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The whole input must match, not just a part of it, and calls are synchronized on the class.
	 */
	public static final synchronized boolean matchesEmail(CharSequence charsequence) {
		return emailPattern.matcher(charsequence).matches();
	}

	/**
	 * Every delimiter is dropped and the char after each run is upper-cased; a trailing run is
	 * dropped too. E.g. ("foo__bar_", '_') gives "fooBar", and ("_x", '_') gives "X".
	 */
	public static String camelCase(CharSequence charsequence, char delimiter) {
		StringBuilder sb = new StringBuilder();
		int length = charsequence.length();
		for (int i = 0; i < length; i++) {
			char c = charsequence.charAt(i);
			if (c == delimiter) {
				// skip consecutive delimiters, then upper-case the next character
				char next;
				do {
					if (++i >= length) {
						return sb.toString();
					}
					next = charsequence.charAt(i);
				} while (next == delimiter);
				sb.append(Character.toUpperCase(next));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Null or empty source comes back unchanged. Each char isFullWidth accepts is shifted down by
	 * one fixed offset in place, except the full-width space, which isFullWidth also accepts but
	 * the loop skips, so it stays.
	 */
	public static String toHalfWidth(String source) {
		if (source == null || source.length() == 0) {

			return source;
		}
		StringBuilder sb = new StringBuilder(source);
		for (int i = 0; i < sb.length(); i++) {

			char item = sb.charAt(i);
			// 全角空格
			if (item == (char) 12288) {
				continue;
			}
			if (isFullWidth(item)) {
				sb.setCharAt(i, (char) (item - 65248));
			}
		}
		return sb.toString();
	}

	/**
	 * 判断当前字符是否过全角
	 * */
	public static boolean isFullWidth(char value) {
		// Both range bounds are exclusive.
		return (value == 12288 || (value > 65280 && value < 65375)) ? true
				: false;
	}
}
