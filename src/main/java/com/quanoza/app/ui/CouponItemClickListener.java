/*
 * Opens CouponDetailActivity for a tapped coupon. It passes the coupon's type, its amount and its
 * coupon's memo as the couponType, amount and exper extras.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.CouponHolder;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

	final CouponActivity activity;

	CouponItemClickListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// Position coupons.size() is the row after the last coupon and is ignored; with 3 coupons
		// only rows 0 to 2 open details.
		if (arg2 != activity.coupons.size()) {
			Intent intent = new Intent(
					activity,
					CouponDetailActivity.class);
			intent.putExtra(
					"couponType",
					((CouponHolder) activity.coupons.get(arg2)).type);
			intent.putExtra("amount",
					((CouponHolder) activity.coupons.get(arg2)).amount);
			intent.putExtra("exper",
					((CouponHolder) activity.coupons.get(arg2)).coupon.memo);
			activity.startActivity(intent);
		}

	}
}
