/*
 * Handles the phone-availability check at the start of registration. It routes a successful
 * response by the is_exist flag. A failed body shows the server message. The dialog is dismissed
 * in every case.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.bean.CheckPhoneBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RegisterPhoneCheckCallback extends ApiCallback<CheckPhoneBean> {

	private final Dialog dialog;
	private final String phone;
	final RegisterPhoneActivity activity;

	RegisterPhoneCheckCallback(RegisterPhoneActivity registerPhoneActivity, String phone,
                                      Dialog dialog) {
		this.activity = registerPhoneActivity;
		this.phone = phone;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<CheckPhoneBean> response) {
		boolean isSuccess = response.getBody().isSuccess();
		// Both flags are read before super.onSuccess runs.
		boolean isExist = response.getBody().isIs_exist();
		super.onSuccess(response);
		if (isSuccess) {
			// A true is_exist means the number is already registered. Only an unregistered number
			// moves on to RegisterCodeActivity, carrying the phone.
			if (isExist) {
				ToastUtils.showToast(activity, "此号已被注册，请换其他号码");
			} else {
				Intent intent = new Intent(activity, RegisterCodeActivity.class);
				intent.putExtra("phone", phone);
				activity.startActivity(intent);
			}
		} else {
			ToastUtils.showToast(activity, response.getBody().getMessage());
		}
		// Reached on every successful response, whichever branch ran.
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<CheckPhoneBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
