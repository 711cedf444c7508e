/*
 * Gson TypeToken that captures BaseBean<ArrayList<CouponListBean>>, the generic type
 * BuyCouponCallback receives, and holds the buy activity.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponListBean;

import java.util.ArrayList;

class BuyCouponTypeToken extends TypeToken<BaseBean<ArrayList<CouponListBean>>> {
	final BuyActivity activity;

	BuyCouponTypeToken(final BuyActivity activity) {
		this.activity = activity;
	}
}
