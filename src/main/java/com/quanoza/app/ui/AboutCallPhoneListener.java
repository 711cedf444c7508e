/*
 * Dialog button handler for AboutActivity that starts a phone call to a fixed number, whatever
 * button was pressed.
 */
package com.quanoza.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AboutCallPhoneListener implements DialogInterface.OnClickListener {

	final AboutActivity activity;

	AboutCallPhoneListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_CALL dials straight away with no confirmation screen, and the which argument is
		// ignored.
		Intent intentPhone = new Intent(
				Intent.ACTION_CALL,
				Uri.parse("tel:" + "4000000000"));
		activity.startActivity(intentPhone);
	}
}
