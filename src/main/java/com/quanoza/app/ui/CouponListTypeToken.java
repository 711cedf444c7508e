package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponHolder;

import java.util.ArrayList;

/**
 * Gson type token capturing BaseBean<ArrayList<CouponHolder>>, so a parser can rebuild the generic
 * coupon-list reply despite type erasure.
 */
class CouponListTypeToken
        extends
        TypeToken<BaseBean<ArrayList<CouponHolder>>> {

	final CouponActivity activity;

	CouponListTypeToken(CouponActivity activity) {
		this.activity = activity;
	}

}
