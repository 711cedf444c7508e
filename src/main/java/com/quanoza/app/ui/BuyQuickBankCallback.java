/*
 * Handles the quick bank-binding reply. The dialog is dismissed first. A successful result then
 * opens RechageLLActivity with the QuickBankItemBean from getBindBean() in a Bundle under
 * "quickBean", using the slide animation; otherwise the server message is toasted. Failure replies
 * dismiss the dialog after the superclass runs.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.quanoza.app.R;
import com.quanoza.app.bean.QuickBankBean;
import com.quanoza.app.bean.QuickBankItemBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.common.ToastUtils;

/**
 * 银行连连接口,快速绑定返回处理
 * 
 */
class BuyQuickBankCallback extends ApiCallback<QuickBankBean> {
	final BuyActivity activity;
	private final Dialog dialog;

	BuyQuickBankCallback(final BuyActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(final ApiResponse<QuickBankBean> response) {
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getResult().isSuccess()) {
			QuickBankItemBean data = response.getResult().getBindBean();
			Intent intent = new Intent(activity, RechageLLActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable needs QuickBankItemBean to be Serializable, and the receiving
			// activity must read the same "quickBean" key.
			bundle.putSerializable("quickBean", data);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
		} else {
			ToastUtils.showToast(activity, response.getResult().getMessage());
		}
	}

	@Override
	public void onFailure(final ApiResponse<QuickBankBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
