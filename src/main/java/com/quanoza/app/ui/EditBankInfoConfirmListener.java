/*
 * Dialog button listener that calls bindCard on its EditBankInfoActivity whichever button index is
 * passed.
 */
package com.quanoza.app.ui;

import android.content.DialogInterface;

class EditBankInfoConfirmListener implements DialogInterface.OnClickListener {
	final EditBankInfoActivity activity;

	EditBankInfoConfirmListener(EditBankInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.bindCard();

	}

}
