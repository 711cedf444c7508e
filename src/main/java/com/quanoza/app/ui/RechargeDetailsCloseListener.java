/*
 * Click handler that finishes the recharge details screen with a fade and vertical-slide exit.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.R;

class RechargeDetailsCloseListener implements View.OnClickListener {

	final RechargeDetailsActivity activity;

	RechargeDetailsCloseListener(RechargeDetailsActivity rechargeDetailsActivity) {
		this.activity = rechargeDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Called right after finish, so these animations replace the default closing transition.
		activity.overridePendingTransition(R.anim.go_out_alpha,
				R.anim.go_out_y);
	}
}
