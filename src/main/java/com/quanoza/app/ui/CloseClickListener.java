/*
 * Closes the withdrawal success screen by finishing its activity when the bound view is clicked.
 */
package com.quanoza.app.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final WithdrawalSuccessInfo activity;

	CloseClickListener(WithdrawalSuccessInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
