/*
 * Holds account balances as floats, and share counts and limits as ints; every field is zero until
 * set. Each float getter cuts its value to two decimals on read, and its String twin prints that
 * cut value with the shared two-decimal formatter, so arithmetic and screens see the same cents.
 * The available balance breaks this pattern: its plain getter returns text from
 * StringUtils.formatAmount instead of a float.
 */
package com.quanoza.app.bean;

import com.quanoza.app.utils.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

@SuppressWarnings("serial")
public class MyAccountBean implements Serializable {
	private float earnings = 0; // 总收益
	private float unavailable = 0; // 冻结
	private float funds = 0;
	private float quanoza_earnings = 0;// 火球收益
	private int quanozaS_share = 0;// 智盈份数
	private float quanozaS_expectant_earnings = 0;// 预期收益
	private int quanoza_share = 0;
	private float hesternal_earnings = 0;// 昨日钱罐子收益
	private float available = 0;// 可使用流金圆
	private float quanoza_hesternal_earnings = 0;// 火球昨日收益
	private int quanoza_basic_limit;
	private int quanoza_increase_limit;
	/**
	 * One formatter per bean, reused by every String getter; transient, so Gson leaves it out.
	 */
	private transient DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * defaultReadObject leaves the transient formatter null, so it must be rebuilt before any
	 * String getter runs on a deserialized bean.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		df = new DecimalFormat("0.00");
	}

	/**
	 * Float.toString is used instead of new BigDecimal(float) because the exact binary value of
	 * 0.29f is 0.28999999165…, which would truncate to 0.28, while its shortest decimal text 0.29
	 * keeps 0.29.
	 */
	public float getEarnings() {
		// Truncates toward zero to whole cents: 99.999 gives 99.99, not 100.00.
		return new BigDecimal(Float.toString(earnings)).setScale(2, RoundingMode.DOWN).floatValue();
	}

	public String getEarningsString() {
		return df.format(getEarnings());
	}

	public void setEarnings(float earnings) {
		this.earnings = earnings;
	}

	public float getUnavailable() {
		// Applies the same two-decimal cut as getEarnings; the other float getters below follow
		// this pattern.
		return new BigDecimal(Float.toString(unavailable)).setScale(2, RoundingMode.DOWN).floatValue();
	}
	
	public String getUnavailableString() {
		return df.format(getUnavailable());
	}

	public void setUnavailable(float unavailable) {
		this.unavailable = unavailable;
	}

	public float getFunds() {
		return new BigDecimal(Float.toString(funds)).setScale(2, RoundingMode.DOWN).floatValue();
	}

	public String getFundsString() {
		return df.format(getFunds());
	}

	public void setFunds(float funds) {
		this.funds = funds;
	}

	public float getQuanoza_earnings() {
		return new BigDecimal(Float.toString(quanoza_earnings)).setScale(2, RoundingMode.DOWN).floatValue();
	}

	public String getQuanoza_earningsString() {
		return df.format(getQuanoza_earnings());
	}

	public void setQuanoza_earnings(float quanoza_earnings) {
		this.quanoza_earnings = quanoza_earnings;
	}

	public int getQuanozaS_share() {
		return quanozaS_share;
	}

	public void setQuanozaS_share(int quanozaS_share) {
		this.quanozaS_share = quanozaS_share;
	}

	public float getQuanozaS_expectant_earnings() {
		return new BigDecimal(Float.toString(quanozaS_expectant_earnings)).setScale(2, RoundingMode.DOWN).floatValue();
	}

	public String getQuanozaS_expectant_earningsString() {
		return df.format(getQuanozaS_expectant_earnings());
	}

	public void setQuanozaS_expectant_earnings(float quanozaS_expectant_earnings) {
		this.quanozaS_expectant_earnings = quanozaS_expectant_earnings;
	}

	public int getQuanoza_share() {
		return quanoza_share;
	}

	public void setQuanoza_share(int quanoza_share) {
		this.quanoza_share = quanoza_share;
	}

	public float getHesternal_earnings() {
		return new BigDecimal(Float.toString(hesternal_earnings)).setScale(2, RoundingMode.DOWN).floatValue();
	}

	public String getHesternal_earningsString() {
		return df.format(getHesternal_earnings());
	}

	public void setHesternal_earnings(float hesternal_earnings) {
		this.hesternal_earnings = hesternal_earnings;
	}

	/**
	 * Returns a String, not a float, and passes the raw value to StringUtils.formatAmount without
	 * the two-decimal cut the other getters apply.
	 */
	public String getAvailable() {
		return StringUtils.formatAmount((double) available);
	}

	public String getAvailableString() {
		// Truncates inline instead of calling getAvailable, because that getter returns text; the
		// output matches the other String getters.
		return df.format(new BigDecimal(Float.toString(available)).setScale(2, RoundingMode.DOWN).floatValue());
	}

	public void setAvailable(float available) {
		this.available = available;
	}

	public float getQuanoza_hesternal_earnings() {
		return new BigDecimal(Float.toString(quanoza_hesternal_earnings)).setScale(2, RoundingMode.DOWN).floatValue();
	}

	public String getQuanoza_hesternal_earningsString() {
		return df.format(getQuanoza_hesternal_earnings());
	}

	public void setQuanoza_hesternal_earnings(float quanoza_hesternal_earnings) {
		this.quanoza_hesternal_earnings = quanoza_hesternal_earnings;
	}

	/**
	 * The two limits are plain ints, returned with no truncation or formatting.
	 */
	public int getQuanoza_basic_limit() {
		return quanoza_basic_limit;
	}

	public void setQuanoza_basic_limit(int quanoza_basic_limit) {
		this.quanoza_basic_limit = quanoza_basic_limit;
	}

	public int getQuanoza_increase_limit() {
		return quanoza_increase_limit;
	}

	public void setQuanoza_increase_limit(int quanoza_increase_limit) {
		this.quanoza_increase_limit = quanoza_increase_limit;
	}

}
