/*
 * Handles the reply to a password change on the forgotten-password screen. On success it shows a
 * default toast when the server sends no message, then passes the phone number and new password to
 * the activity's resetPassword. A rejected reply shows the server message. The dialog is dismissed
 * in both outcomes.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class ChangePasswordCallback extends ApiCallback<BaseBean> {
	private final Dialog dialog;
	private final String newPassword;

	final AuthenForgetPwEditActivity activity;

	ChangePasswordCallback(AuthenForgetPwEditActivity activity,
			String newPassword, Dialog dialog) {
		this.activity = activity;
		this.newPassword = newPassword;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> resp) {
		boolean isSet = resp.getBody().isSuccess();
		super.onSuccess(resp);
		if (isSet) {
			if (TextUtils.isEmpty(resp.getBody().getMessage())) {
				ToastUtils.show(activity, "修改成功");
			}
			activity.resetPassword(activity.phone, newPassword);
		} else {
			ToastUtils.show(activity, resp.getBody().getMessage());
		}
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> resp) {
		dialog.dismiss();
		super.onFailure(resp);
	}

}
