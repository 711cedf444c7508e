/*
 * Captures the generic type BaseBean<ArrayList<CouponListBean>> as a Gson TypeToken subclass, so a
 * parser can rebuild the coupon-list response despite type erasure.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponListBean;

import java.util.ArrayList;

class RechargeCouponTypeToken extends
		TypeToken<BaseBean<ArrayList<CouponListBean>>> {

	final RechargeActivity activity;

	RechargeCouponTypeToken(RechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}
}
