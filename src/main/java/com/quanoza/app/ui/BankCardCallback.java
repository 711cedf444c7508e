/*
 * Handles the reply to a bank card submission. On success the card screen returns RESULT_OK (-1)
 * to its caller and closes; otherwise the server message is shown. The dialog is dismissed either
 * way.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

/**
 * 银行卡提交回调
 *
 */
class BankCardCallback extends ApiCallback<BaseBean> {
	final BankCardActivity activity;

	private final Dialog dialog;
	BankCardCallback(BankCardActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> resp) {
		super.onSuccess(resp);
		if (resp.getBody().isSuccess()) {
			// When AuthCheckClickListener opened this screen, this result reaches
			// WithdrawalBankList under request code 1.
			activity.setResult(-1);
			activity.finish();
		} else {
			ToastUtils.show(activity, resp.getBody().getMessage());
		}
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> resp) {
		super.onFailure(resp);
		dialog.dismiss();
	}
}
