/*
 * Handles the API reply for an EditBankInfoActivity request while a progress dialog is shown. A
 * successful result returns RESULT_OK to the calling screen and finishes the activity. A failed
 * result shows the server message and leaves the user on the screen.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.image.ApiCallback;

class EditBankInfoCallback extends ApiCallback<BaseBean> {
	final EditBankInfoActivity activity;
	private final Dialog dialog;

	EditBankInfoCallback(EditBankInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		super.onSuccess(response);

		if (response.getResult().isSuccess()) {

			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.showToast(activity,
					response.getResult().getMessage());
		}
		// Runs after both branches, so the dialog closes whether or not the result succeeded.
		dialog.dismiss();
		
	}
	
	/**
	 * The base callback runs first, then the progress dialog is closed.
	 */
	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}

}
