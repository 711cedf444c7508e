/*
 * Handles the set-password response during registration. Success goes straight to
 * RegisterSetPwActivity.registerUser with the activity's phone and the password captured at
 * construction. Failure shows the server message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RegisterSetPwCallback extends ApiCallback<BaseBean> {

	private final Dialog dialog;
	private final String password;
	final RegisterSetPwActivity activity;

	RegisterSetPwCallback(RegisterSetPwActivity registerSetPwActivity, String password,
			Dialog dialog) {
		this.activity = registerSetPwActivity;
		this.password = password;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		boolean isSuccess = response.getBody().isSuccess();
		super.onSuccess(response);
		if (isSuccess) {
			// This chains the next registration request from inside this callback.
			activity.registerUser(activity.phone, password);
		} else {
			ToastUtils.showToast(activity, response.getBody().getMessage());
		}
		// Placed after both branches, so on success the dialog closes only after registerUser has
		// returned.
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
