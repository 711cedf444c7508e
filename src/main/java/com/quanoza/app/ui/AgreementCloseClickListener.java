/*
 * Closes the agreement screen by finishing the activity it was built with when the bound view is
 * clicked.
 */
package com.quanoza.app.ui;

import android.view.View;

/**
 * 关闭窗口
 *
 */
class AgreementCloseClickListener implements View.OnClickListener {

	final AutoTradingAgreementActivity activity;
	AgreementCloseClickListener(AutoTradingAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
