/*
 * Handles the add-bank-card reply for BuyBankCardActivity. A successful result sets RESULT_OK and
 * closes the screen, and an unsuccessful one toasts the server message. The wait dialog is
 * dismissed in both the success and failure callbacks.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.common.ToastUtils;

class AddBankCardCallback extends ApiCallback<BaseBean> {

	private final Dialog dialog;

	final BuyAddBankCardActivity activity;

	AddBankCardCallback(
			BuyAddBankCardActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		boolean isSuccess = response.getResult().isSuccess();
		super.onSuccess(response);
		if (isSuccess) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.show(activity, response.getResult().getMessage());
		}
		// The dialog is dismissed on both branches, after finish() on the success path.
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
