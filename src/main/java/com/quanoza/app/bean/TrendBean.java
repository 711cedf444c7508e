/*
 * Describes one trend point with a time, an interest rate, an amount and interest money. Reads of
 * the rate are truncated to two decimals before formatting, while interest money is formatted from
 * its raw value. Sorting orders points by the raw rate.
 */
package com.quanoza.app.bean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 火球互助每周趋势
 * 
 */
@SuppressWarnings("serial")
public class TrendBean implements Serializable, Comparable {
	private long createdAt; // 时间点
	private float interest; // 收益率
	private long amount; // 金额
	private long timeStamp; // 时间戳
	private String wantedAt;// 预期到期时间
	private float interestMoney;// 利息
	private transient DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Rebuilds the transient formatter, which deserialization leaves null, so both String getters
	 * work on a bean read back from a stream.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		df = new DecimalFormat("0.00");
	}
	
	public float getInterest() {
		return new BigDecimal(Float.toString(interest)).setScale(2, RoundingMode.DOWN).floatValue();
	}
	
	public String getInterestByString() {
		return df.format(getInterest());
	}
	

	public void setInterest(float interest) {
		this.interest = interest;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getWantedAt() {
		return wantedAt;
	}

	public void setWantedAt(String wantedAt) {
		this.wantedAt = wantedAt;
	}

	public float getInterestMoney() {
		return interestMoney;
	}
	
	public String getInterestMoneyByString() {
		// Formats the raw float with DecimalFormat's default HALF_EVEN rounding, so 1.999 prints
		// 2.00, whereas getInterestByString on a rate of 1.999 prints 1.99.
		return df.format(interestMoney);
	}

	public void setInterestMoney(float interestMoney) {
		this.interestMoney = interestMoney;
	}

	/**
	 * Compares the raw, untruncated rates, so 3.456 sorts above 3.451 even though both print 3.45.
	 * A null argument puts this bean first, and a non-TrendBean argument compares as equal.
	 */
	@Override
	public int compareTo(Object another) {
		if (null == another) {
			return -1;
		} else if (another instanceof TrendBean) {
			return new Float(this.interest).compareTo(new Float(
					((TrendBean) another).interest));
		}
		return 0;
	}

}
