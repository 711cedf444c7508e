/*
 * Dismisses the dialog it was built with when the bound view is clicked, leaving the withdrawal
 * activity itself open.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

	private final Dialog dialog;
	final WithdrawalActivity activity;

	DismissDialogClickListener2(WithdrawalActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
