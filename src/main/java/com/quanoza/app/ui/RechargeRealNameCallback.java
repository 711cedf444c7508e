/*
 * Receives the user's real-name record during recharge. On a successful body it closes
 * HandleActivity through AppManager and hands the ID card number and real name to
 * RechargeActivity.submitCardInfo. On a failed body it shows the server message. Any retcode of
 * 100 bypasses this handling.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.AppManager;
import com.quanoza.app.bean.UserRealInfoBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

/**
 * 充值的回调函数
 * 
 */
class RechargeRealNameCallback extends ApiCallback<UserRealInfoBean> {

	private final Dialog dialog;
	final RechargeActivity activity;

	RechargeRealNameCallback(RechargeActivity rechargeActivity, Dialog dialog) {
		this.activity = rechargeActivity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<UserRealInfoBean> response) {
		super.onSuccess(response);
		// A retcode of 100 skips all handling here; ApiCallback has dismissed the dialog.
		if (response.getBody().getRetcode() != 100) {
            if (response.getBody().isSuccess()) {
                String id_card = response.getBody().getIdcard();
                String real_name = response.getBody().getRealname();
                // HandleActivity is finished before submitCardInfo runs, so that screen is gone by
                // the time the card data is submitted.
                AppManager.getInstance().finishActivity(HandleActivity.class);
                activity.submitCardInfo(id_card, real_name);
            } else {
                ToastUtils.showToast(activity, response.getBody().getMessage());
            }
            // Reached after either branch, but only when the retcode is not 100.
            dialog.dismiss();
        }
	}

	@Override
	public void onFailure(ApiResponse<UserRealInfoBean> response) {
		super.onFailure(response);
        // The request failure itself is handled by super.onFailure before the dialog is closed.
        dialog.dismiss();
	}
}
