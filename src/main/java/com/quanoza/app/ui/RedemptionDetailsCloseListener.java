/*
 * Click handler that finishes the redemption details screen with a fade and vertical-slide exit.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.R;

class RedemptionDetailsCloseListener implements View.OnClickListener {

	final RedemptionDetailsActivity activity;

	RedemptionDetailsCloseListener(RedemptionDetailsActivity redemptionDetailsActivity) {
		this.activity = redemptionDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Called right after finish, so these animations replace the default closing transition.
		activity.overridePendingTransition(R.anim.go_out_alpha,
				R.anim.go_out_y);
	}
}
