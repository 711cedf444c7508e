/*
 * Finishes the withdrawal bank list when the bound view is clicked, without setting any result.
 */
package com.quanoza.app.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final WithdrawalBankList activity;
	FinishClickListener(WithdrawalBankList activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
