/*
 * Dialog button listener that keeps a reference to its EditBankInfoActivity.
 */
package com.quanoza.app.ui;

import android.content.DialogInterface;

class EditBankInfoCancelListener implements DialogInterface.OnClickListener {
	final EditBankInfoActivity activity;

	EditBankInfoCancelListener(EditBankInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
