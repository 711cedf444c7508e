package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * Coupons of one kind the user holds and may use on a purchase or recharge (type 8 recharge).
 */
@SuppressWarnings("serial")
public class CouponListBean implements Serializable {

	private long ucid;	// 优惠券持有ID
	private int amount;
	private int type;
	private int count;
	private Coupon coupon;

	public long getUcid() {
		return ucid;
	}

	public int getAmount() {
		return amount;
	}

	public int getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public Coupon getCoupon() {
		return coupon;
	}
}
