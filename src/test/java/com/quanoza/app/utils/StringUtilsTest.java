/*
 * Plain JUnit tests of StringUtils: form checks on phones, passwords, codes, cards and branch
 * names; formatting and masking of shown numbers and names; and time-of-day helpers.
 */
package com.quanoza.app.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilsTest {

	@Test
	public void formChecks() {
		assertTrue(StringUtils.isValidPhone("13812345678"));
		// Ten digits fail, and so do eleven digits starting with 2.
		assertFalse(StringUtils.isValidPhone("1381234567"));
		assertFalse(StringUtils.isValidPhone("23812345678"));
		assertFalse(StringUtils.isMobileNumber(""));

		assertTrue(StringUtils.isPassword("abc123"));
		// Letters only, digits only, four characters and seventeen characters are all refused; six
		// mixed characters pass.
		assertFalse(StringUtils.isPassword("abcdef"));
		assertFalse(StringUtils.isPassword("123456"));
		assertFalse(StringUtils.isPassword("ab12"));
		assertFalse(StringUtils.isPassword("abc123abc123abc12"));

		assertTrue(StringUtils.isVerifyCode("123456"));
		assertFalse(StringUtils.isVerifyCode("12345"));
		// Pulls the six-digit run out of the message text.
		assertEquals("654321", StringUtils.extractCode("您的验证码是654321，10分钟内有效"));

		assertTrue(StringUtils.isBankCardNumber("6222021234567890123"));
		// Spaces are refused, and so are fifteen digits.
		assertFalse(StringUtils.isBankCardNumber("6222 0212 3456 7890"));
		assertFalse(StringUtils.isBankCardNumber("622202123456789"));

		assertTrue(StringUtils.isBranchName("朝阳支行"));
		assertFalse(StringUtils.isBranchName("支"));
		assertFalse(StringUtils.isBranchName("!!"));
	}

	@Test
	public void shownNumbersAndNames() {
		// balances are parsed back as floats by the buy and withdraw screens
		assertEquals("1234.56", StringUtils.formatAmount(1234.567));
		assertEquals(0.29f, Float.parseFloat(StringUtils.formatAmount(0.29)), 0f);
		assertEquals("300.00", StringUtils.formatMoney(300));
		assertEquals("13.56", StringUtils.formatInterest(13.56f));
		assertEquals("0.5", StringUtils.formatDecimal(0.5f));
		// 13.56 / 0.35 is 38.742857…, which formatFloat turns into 38.7.
		assertEquals(38.7f, StringUtils.formatFloat(13.56f / 0.35f), 0f);

		assertEquals("138****5678", StringUtils.maskPhone("13812345678"));
		assertEquals("*三", StringUtils.maskName("张三"));
		// Only the first four and last four digits stay visible.
		assertEquals("6222 **** **** 0123", StringUtils.maskBankNumber("6222021234567890123"));
		assertEquals("0123", StringUtils.getCardTail("6222021234567890123"));
	}

	@Test
	public void timesOfDay() throws Exception {
		long now = System.currentTimeMillis();
		long next = StringUtils.getNextTargetTime("10:15:00");
		// The next 10:15 is after now and no more than a day ahead, whichever side of 10:15 the
		// test runs on.
		assertTrue(next > now && next <= now + 24L * 60 * 60 * 1000);
		assertEquals("10:15", new SimpleDateFormat("HH:mm").format(new Date(next)));
		assertEquals("10:15", StringUtils.formatTime(next));

		long date = new SimpleDateFormat("yyyy-MM-dd").parse("2015-03-08").getTime();
		assertEquals("2015-03-08", StringUtils.formatDate(date));
		// A time a second in the past is invalid; a minute ahead is valid.
		assertFalse(StringUtils.isValidDate(now - 1000));
		assertTrue(StringUtils.isValidDate(now + 60000));
	}
}
