/*
 * Opens EditBankInfoActivity from a dialog on the withdrawal screen, passing the activity's
 * current bankBean as a parcelable under bankBean. It uses request code 2 so that result can be
 * told apart, then dismisses the dialog.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EditBankClickListener2 implements View.OnClickListener {

	private final Dialog dialog;
	final WithdrawalActivity activity;

	EditBankClickListener2(WithdrawalActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent gotoBank = new Intent(activity, EditBankInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("bankBean", activity.bankBean);
		gotoBank.putExtras(bundle);
		activity.startActivityForResult(gotoBank, 2);
		dialog.dismiss();
	}
}
