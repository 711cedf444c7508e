package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * A coupon of the platform. useLimit is the percent of an amount it may cover, e.g. 5 for 5%.
 */
@SuppressWarnings("serial")
public class Coupon implements Serializable {
	public String name;
	public String memo;
	public int useLimit;
	public int amount;

	public String getName() {
		return name;
	}

	public double getUseLimit() {
		return useLimit;
	}

	public int getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "name = " + name + ", useLimit = " + useLimit + ", amount = " + amount;
	}
}
