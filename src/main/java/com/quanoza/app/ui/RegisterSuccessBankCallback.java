/*
 * Decides what follows a successful registration, based on the trade type in the bank-type
 * response. Types other than 0, 1 and 3 show the update notice dialog and skip super.onSuccess.
 * Type 3 calls super only when the next step is not "4". Types 0 and 1 call super and open
 * AuthenticationActivity when the stored is_auth flag is false.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.DialogUtils;

class RegisterSuccessBankCallback extends ApiCallback<BankTypeBean> {

	private final Dialog dialog;
	final RegisterSuccessActivity activity;

	RegisterSuccessBankCallback(RegisterSuccessActivity registerSuccessActivity, Dialog dialog) {
		this.activity = registerSuccessActivity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BankTypeBean> response) {
		// Dismissed before any branch, so the dialog closes even on paths that never call
		// super.onSuccess.
		dialog.dismiss();
		boolean isSuccess = response.getBody().isSuccess();
		if (isSuccess) {
			// Read with a default of false, so a missing value also sends types 0 and 1 to
			// authentication.
			boolean isAuth = (Boolean) AppContext.getInstance().get("is_auth", false);
			int bankId = response.getBody().getTrade_type();
			// For example, a trade type of 2 only shows the notice dialog.
			if (bankId != 3 && bankId != 0 && bankId != 1) {

				// 弹出对话框提示
				DialogUtils.showUpdateNoticeDialog(activity);
			} else if(bankId == 3) {
				
				if (!"4".equals(response.getBody().getData().getNextStep())) {
					super.onSuccess(response);
				}
			} else{
				super.onSuccess(response);
				if (!isAuth) {
					activity.startActivity(new Intent(activity,
							AuthenticationActivity.class));
				}
			}
		} else {
			ToastUtils.showToast(activity, response.getBody().getMessage());
		}
	}

	@Override
	public void onFailure(ApiResponse<BankTypeBean> response) {
		super.onFailure(response);
        dialog.dismiss();
	}
}
