package com.quanoza.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks of form input and the formats screens show: money, rates, dates, phone and card numbers.
 */
public class StringUtils {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 6 to 16 letters and digits, with at least one of each (string ispwinfo). */
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}$");
	private static final Pattern CODE = Pattern.compile("^\\d{6}$");
	private static final Pattern CODE_IN_TEXT = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
	private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");
	/** A branch name such as "朝阳支行": at least two Chinese characters, letters, digits or brackets. */
	private static final Pattern BRANCH = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9()（）]{2,}$");

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	// ---------- checks ----------

	/** An 11-digit mobile number starting 13 to 19. */
	public static boolean isValidPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isMobileNumber(String phone) { return isValidPhone(phone); }

	public static boolean isPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/** The 6-digit code of a verification SMS. */
	public static boolean isVerifyCode(String code) {
		return code != null && CODE.matcher(code).matches();
	}

	/** 16 to 19 digits, spaces already removed. */
	public static boolean isBankCardNumber(String number) {
		return number != null && BANK_CARD.matcher(number).matches();
	}

	public static boolean isBranchName(String name) {
		return name != null && BRANCH.matcher(name.trim()).matches();
	}

	/** A due date (milliseconds) still to come. */
	public static boolean isValidDate(long dueDate) {
		return dueDate > System.currentTimeMillis();
	}

	/** The first 6-digit run of an SMS body, or "" when there is none. */
	public static String extractCode(String text) {
		if (text == null) {
			return "";
		}
		Matcher m = CODE_IN_TEXT.matcher(text);
		return m.find() ? m.group() : "";
	}

	// ---------- masking ----------

	/** "13812345678" shows as "138****5678". */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	public static String formatPhone(String phone) { return maskPhone(phone); }

	/** Only the last character shows: "张三" is "*三". */
	public static String maskName(String name) {
		if (isEmpty(name)) {
			return "";
		}
		return StringUtils2.repeatChar('*', name.length() - 1) + name.substring(name.length() - 1);
	}

	public static String formatName(String name) { return maskName(name); }

	/** "6222021234567890123" shows as "6222 **** **** 0123". */
	public static String maskBankNumber(String number) {
		if (number == null || number.length() <= 8) {
			return number == null ? "" : number;
		}
		return number.substring(0, 4) + " **** **** " + getCardTail(number);
	}

	public static String formatBankNum(String number) { return maskBankNumber(number); }

	/** The last four digits of a card number. */
	public static String getCardTail(String number) {
		if (number == null) {
			return "";
		}
		return number.length() <= 4 ? number : number.substring(number.length() - 4);
	}

	public static String getTailNumber(String number) { return getCardTail(number); }

	// ---------- numbers ----------

	/** A balance in yuan, cut (not rounded) to cents and parseable back: 1234.567 is "1234.56". */
	public static String formatAmount(double amount) {
		return BigDecimal.valueOf(amount).setScale(2, RoundingMode.DOWN).toPlainString();
	}

	/** An income to two decimals, rounded: 300 is "300.00". */
	public static String formatMoney(double money) {
		return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** A yearly rate in percent, two decimals: 13.56 is "13.56". */
	public static String formatInterest(float interest) {
		return new DecimalFormat("0.00").format(interest);
	}

	public static String formatRate(float interest) { return formatInterest(interest); }

	/** An added rate without trailing zeros: 0.5 is "0.5", 2 is "2". */
	public static String formatDecimal(float value) {
		return new DecimalFormat("0.##").format(value);
	}

	/** One decimal, rounded half up: 38.742857 is 38.7. */
	public static float formatFloat(float value) {
		return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
	}

	public static float round(float value) { return formatFloat(value); }

	// ---------- dates ----------

	/** Today as "yyyy-MM-dd". */
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getTodayDate() { return getToday(); }
	public static String getCurrentDate() { return getToday(); }

	/** Now as "yyyy-MM-dd HH:mm", as the list shows its last refresh. */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** Parses "yyyy-MM-dd HH:mm:ss". */
	public static Date toDate(String dateTime) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
		} catch (ParseException e) {
			throw new IllegalArgumentException(dateTime, e);
		}
	}

	public static Date parseDateTime(String dateTime) { return toDate(dateTime); }

	/** A date in milliseconds as "yyyy-MM-dd". */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** A time of day in milliseconds as "HH:mm". */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	/** The next moment, from now on, at the given time of day ("HH:mm:ss"), in milliseconds. */
	public static long getNextTargetTime(String time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(toDate(getToday() + " " + time));
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return calendar.getTimeInMillis();
	}

	public static long toNextDay(String time) { return getNextTargetTime(time); }
	public static long toMillis(String time) { return getNextTargetTime(time); }

	/** Now plus the given number of months, in milliseconds. */
	public static long getDateAfterMonths(int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, months);
		return calendar.getTimeInMillis();
	}
}
