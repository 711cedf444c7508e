/*
 * Button listener that closes the dialog it was given; QuanoZaPlanActivity itself is not touched.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

class PlanDialogDismissListener implements View.OnClickListener {
	final QuanoZaPlanActivity activity;
	private final Dialog dialog;

	PlanDialogDismissListener(QuanoZaPlanActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
