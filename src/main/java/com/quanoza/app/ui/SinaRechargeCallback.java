/*
 * Handles the Sina recharge reply for HandleActivity. On success it passes the returned recharge
 * data to the withdrawal screen when mode is 0, and to the Sina recharge screen otherwise. On a
 * failed result it shows the server message. The progress dialog closes on every outcome.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.image.ApiCallback;

class SinaRechargeCallback extends
		ApiCallback<BaseBean<SinaRechargeBean>> {
	final HandleActivity activity;
	private final Dialog dialog;
	private final int mode;

	SinaRechargeCallback(HandleActivity activity, Dialog dialog,
			int mode) {
		this.activity = activity;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<SinaRechargeBean>> response) {
		// Closed first so it is gone before the target activity starts or the toast appears.
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getResult().isSuccess()) {
			SinaRechargeBean data = response.getResult().getData();
			Intent intent = new Intent();
			if (mode == 0) {
				intent.setClass(activity,
						WithdrawalActivity.class);
			} else {
				intent.setClass(activity,
						RechageSinaActivity.class);
			}
			// Passed under "rechargeBean"; the target activity must read that same key.
			intent.putExtra("rechargeBean", data);
			activity.startActivity(intent);
			activity.overridePendingTransition(
					R.anim.go_in_y, R.anim.go_out_alpha);
		} else {
			ToastUtils.showToast(activity,
					response.getResult().getMessage());
		}
	}
	
	@Override
	public void onFailure(ApiResponse<BaseBean<SinaRechargeBean>> response) {
		super.onFailure(response);
		dialog.dismiss();
	}

}
