/*
 * Click handler that closes CouponActivity by calling finish on it.
 */
package com.quanoza.app.ui;

import android.view.View;

class CouponCloseClickListener implements View.OnClickListener {

	final CouponActivity activity;

	CouponCloseClickListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
