/*
 * Gson type token that captures the full generic type BaseBean<ArrayList<CouponHolder>>. Gson
 * needs this subclass because type erasure drops list type arguments at runtime.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponHolder;

import java.util.ArrayList;

class CouponListTypeToken2 extends TypeToken<BaseBean<ArrayList<CouponHolder>>> {
	final CouponDetailActivity activity;

	CouponListTypeToken2(CouponDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
}
