/*
 * Carries one account entry as plain fields: the period and day counts are ints, the amount,
 * timestamp and annual interest are longs, and the two earnings are floats. The earnings are
 * stored raw and cut to two decimals only when read. Each String getter prints that cut value
 * through the bean's own formatter, so the float and the text show the same cents.
 */
package com.quanoza.app.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

@SuppressWarnings("serial")
public class HuoqiusDetailBean implements Serializable {
	private int lockupPeriod;// 锁定期
	private long amount;// 锁定资金
	private float earnings;// 历史收益
	private float hesternalEarnings;// 昨日收益
	private int daysRemaining;// 剩余天数
	private long createdAt;// 预计到期时间
	private long yearInterest;// 年化收益
	/**
	 * The formatter is transient, so Gson leaves it out; each bean keeps its own instance.
	 */
	private transient DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Transient fields come back null after Java deserialization, so the formatter is rebuilt
	 * here; without this the String getters would throw a NullPointerException.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		df = new DecimalFormat("0.00");
	}

	public int getLockupPeriod() {
		return lockupPeriod;
	}

	public void setLockupPeriod(int lockupPeriod) {
		this.lockupPeriod = lockupPeriod;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public float getEarnings() {
		// Float.toString gives the float's shortest decimal text, so 12.349f truncates to 12.34,
		// and DOWN cuts toward zero, so -0.019f gives -0.01.
		return new BigDecimal(Float.toString(earnings)).setScale(2, RoundingMode.DOWN).floatValue();
	}

	public String getEarningsString() {
		return df.format(getEarnings());
	}

	public void setEarnings(float earnings) {
		this.earnings = earnings;
	}

	public float getHesternalEarnings() {
		return new BigDecimal(Float.toString(hesternalEarnings)).setScale(2, RoundingMode.DOWN).floatValue();
	}

	public String getHesternalEarningsString() {
		return df.format(getHesternalEarnings());
	}

	public void setHesternalEarnings(float hesternalEarnings) {
		this.hesternalEarnings = hesternalEarnings;
	}

	public int getDaysRemaining() {
		return daysRemaining;
	}

	public void setDaysRemaining(int daysRemaining) {
		this.daysRemaining = daysRemaining;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public long getYearInterest() {
		return yearInterest;
	}

	public void setYearInterest(long yearInterest) {
		this.yearInterest = yearInterest;
	}

}
