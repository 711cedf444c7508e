/*
 * Button listener that opens LoginActivity from QuanoZaPlanActivity and then closes the dialog
 * that held the button.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class PlanLoginClickListener implements View.OnClickListener {
	final QuanoZaPlanActivity activity;
	private final Dialog dialog;

	PlanLoginClickListener(QuanoZaPlanActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				LoginActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}

}
