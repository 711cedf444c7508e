/*
 * Cancel handler for a redemption dialog: it dismisses the dialog, then finishes the redemption
 * screen with a fade and vertical-slide exit.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.R;

class RedemptionDismissListener implements View.OnClickListener {

	final RedemptionActivity activity;

    private final Dialog dialog;

	RedemptionDismissListener(RedemptionActivity redemptionActivity, Dialog dialog) {
		this.activity = redemptionActivity;
        this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        // The dialog is dismissed before finish, so it is not left showing on an activity that is
        // being torn down.
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(R.anim.go_out_alpha,
                R.anim.go_out_y);
	}
}
