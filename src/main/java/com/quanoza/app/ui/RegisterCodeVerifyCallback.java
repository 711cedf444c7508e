/*
 * Handles the verification-code check during registration. On success it passes the activity's
 * phone and the checked code to RegisterSetPwActivity and finishes the code screen. Otherwise it
 * shows the server message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RegisterCodeVerifyCallback extends ApiCallback<BaseBean> {

	private final Dialog dialog;
	private final String code;
	final RegisterCodeActivity activity;

	RegisterCodeVerifyCallback(RegisterCodeActivity registerCodeActivity, Dialog dialog, String code) {
		this.activity = registerCodeActivity;
		this.dialog = dialog;
		this.code = code;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		// Dismissed first, so the dialog is closed before the app navigates away or shows a toast.
		dialog.dismiss();
		super.onSuccess(response);
		boolean isSuccess = response.getBody().isSuccess();
		if (isSuccess) {
			Intent intent = new Intent(activity, RegisterSetPwActivity.class);
			intent.putExtra("phone", activity.phone);
			// The code captured at construction, rather than the input field's current text, is
			// what the next screen receives.
			intent.putExtra("code", code);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, response.getBody().getMessage());
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		dialog.dismiss();
		// Unlike onSuccess, the dialog is also dismissed here before super runs.
		super.onFailure(response);
	}
}
