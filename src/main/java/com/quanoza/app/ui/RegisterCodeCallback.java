/*
 * Handles the response to a verification-code send request. The server message is shown on every
 * successful response. The code button is reset when the body reports failure or the request
 * fails, so the user can ask for a code again.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RegisterCodeCallback extends ApiCallback<BaseBean> {

	final RegisterCodeActivity activity;

	RegisterCodeCallback(RegisterCodeActivity registerCodeActivity) {
		this.activity = registerCodeActivity;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		super.onSuccess(response);
		boolean isSuccess = response.getBody().isSuccess();
		if (!isSuccess) {
			// A successful send leaves the button as it is, so the resend countdown keeps running.
			activity.resetCodeButton();
		}
		ToastUtils.showToast(activity, response.getBody().getMessage());
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		super.onFailure(response);
        activity.resetCodeButton();
	}
}
