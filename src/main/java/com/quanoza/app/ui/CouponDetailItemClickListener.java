/*
 * Handles taps in the coupon detail list and uses a coupon only when its type is 2.
 */
package com.quanoza.app.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.CouponHolder;

class CouponDetailItemClickListener implements AdapterView.OnItemClickListener {

	final CouponDetailActivity activity;

	CouponDetailItemClickListener(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// 跳过列表头和列表尾
		if(arg2 != 0 && arg2 != activity.coupons.size() + 1 ){
			Log.i("position", arg2+"");
			// Row n holds coupon n-1, so with 5 coupons, rows 1 to 5 map to indexes 0 to 4.
			if(((CouponHolder) activity.coupons.get(arg2 - 1)).type == 2 ){

				activity.useCoupon(arg2 - 1);
			}
		}
	}

}
