/*
 * Leaves the withdrawal success screen by starting a new HandleActivity, which WithdrawalCallback
 * had closed, and then finishing this screen.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

class GoHomeClickListener implements View.OnClickListener {

	final WithdrawalSuccessInfo activity;

	GoHomeClickListener(WithdrawalSuccessInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HandleActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
