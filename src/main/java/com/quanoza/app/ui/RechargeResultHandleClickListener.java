/*
 * Click handler on the recharge result screen that starts HandleActivity. The result screen is not
 * finished, so it stays in the back stack beneath HandleActivity.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

class RechargeResultHandleClickListener implements View.OnClickListener {

	final RechargeResultActivity activity;

	RechargeResultHandleClickListener(RechargeResultActivity rechargeResultActivity) {
		this.activity = rechargeResultActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HandleActivity.class));
	}
}
