/*
 * Loads the available balance for the withdrawal screen, storing it as a float on the activity and
 * showing it in the balance field. A rejected reply shows the server message instead. The dialog
 * closes in every case.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MyAccountBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class WithdrawalAccountCallback extends
		ApiCallback<BaseBean<MyAccountBean>> {

	private final Dialog dialog;

	final WithdrawalActivity activity;

	WithdrawalAccountCallback(WithdrawalActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<MyAccountBean>> resp) {
		super.onSuccess(resp);
		if (resp.getBody().isSuccess()) {
			MyAccountBean data = resp.getBody().getData();
			// The value is parsed with Float.parseFloat and printed back as a float, so an
			// available value of "100" shows as "100.0".
			activity.balance = Float.parseFloat(data.getAvailable());
			activity.accountBalance.setText(activity.balance + "");
		} else {
			ToastUtils.show(activity, resp.getBody().getMessage());
		}
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<MyAccountBean>> resp) {
		dialog.dismiss();
		super.onFailure(resp);
	}

}
