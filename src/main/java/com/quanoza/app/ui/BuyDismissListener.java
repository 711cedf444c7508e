/*
 * Click listener that dismisses the dialog it was given. It keeps the activity reference, but the
 * click does not use it.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

class BuyDismissListener implements View.OnClickListener {
	final BuyActivity activity;
	private final Dialog dialog;

	BuyDismissListener(BuyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
