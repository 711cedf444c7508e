/*
 * Handles the quick-bank reply for HandleActivity. On success it passes the bound card item to
 * either the withdrawal screen (mode 0) or the quick recharge screen. On a failed result it shows
 * the server message instead.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.quanoza.app.R;
import com.quanoza.app.bean.QuickBankBean;
import com.quanoza.app.bean.QuickBankItemBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.image.ApiCallback;

class QuickBankCallback extends ApiCallback<QuickBankBean> {
	final HandleActivity activity;
	private final Dialog dialog;
	private final int mode;

	QuickBankCallback(HandleActivity activity, Dialog dialog,
			int mode) {
		this.activity = activity;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void onSuccess(ApiResponse<QuickBankBean> response) {
		// Closed before the next screen opens, so the dialog does not stay over the new activity.
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getResult().isSuccess()) {
			QuickBankItemBean bindBean = response.getResult()
					.getBindBean();
			Intent intent = new Intent();
			// mode 0 means withdrawal; any other value goes to the quick recharge screen.
			if (mode == 0) {
				intent.setClass(activity,
						WithdrawalActivity.class);
			} else {
				intent.setClass(activity,
						RechageLLActivity.class);
			}
			Bundle bundle = new Bundle();
			// The bound card is passed as a Serializable extra under "quickBean", where the target
			// screen reads it.
			bundle.putSerializable("quickBean", bindBean);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			// Runs right after startActivity so the slide-in and fade-out animations apply to this
			// transition.
			activity.overridePendingTransition(
					R.anim.go_in_y, R.anim.go_out_alpha);
		} else {
			ToastUtils.showToast(activity,
					response.getResult().getMessage());
		}
	}
	
	@Override
	public void onFailure(ApiResponse<QuickBankBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}

}
