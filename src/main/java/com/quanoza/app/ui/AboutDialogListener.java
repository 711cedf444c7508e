/*
 * Dialog button listener that keeps a reference to the AboutActivity it belongs to.
 */
package com.quanoza.app.ui;

import android.content.DialogInterface;

class AboutDialogListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	AboutDialogListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
