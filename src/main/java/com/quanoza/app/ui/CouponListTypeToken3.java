/*
 * Gson TypeToken that preserves BaseBean<ArrayList<CouponListBean>> so the coupon reply
 * deserializes into the concrete ArrayList element type.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponListBean;

import java.util.ArrayList;

class CouponListTypeToken3 extends
		TypeToken<BaseBean<ArrayList<CouponListBean>>> {
	final WithdrawalActivity activity;

	CouponListTypeToken3(WithdrawalActivity activity) {
		this.activity = activity;
	}

}
