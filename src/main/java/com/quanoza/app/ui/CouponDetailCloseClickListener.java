/*
 * Close button handler for CouponDetailActivity; a tap finishes the activity.
 */
package com.quanoza.app.ui;

import android.view.View;

class CouponDetailCloseClickListener implements View.OnClickListener {
	
	final CouponDetailActivity activity;
	
	CouponDetailCloseClickListener(CouponDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
