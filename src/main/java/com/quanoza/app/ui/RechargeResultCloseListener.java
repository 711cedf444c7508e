/*
 * Click handler that finishes the recharge result screen, without the custom exit animation used
 * by the details close listeners.
 */
package com.quanoza.app.ui;

import android.view.View;

class RechargeResultCloseListener implements View.OnClickListener {

	final RechargeResultActivity activity;

	RechargeResultCloseListener(RechargeResultActivity rechargeResultActivity) {
		this.activity = rechargeResultActivity;
	}

	@Override
	public void onClick(View v) {
        activity.finish();
	}
}
