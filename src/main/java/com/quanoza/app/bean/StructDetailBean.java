package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * One structured product the user bought.
 */
@SuppressWarnings("serial")
public class StructDetailBean implements Serializable {

	private String name;
	private int amount;	// shares bought
	private String rate;	// expected yearly rate, e.g. "8%"
	private String statusStr;
	private String interest;	// interest earned
	private long endAt;

	public String getName() {
		return name;
	}

	public int getAmount() {
		return amount;
	}

	public String getRate() {
		return rate;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public String getInterest() {
		return interest;
	}

	public long getEndAt() {
		return endAt;
	}
}
