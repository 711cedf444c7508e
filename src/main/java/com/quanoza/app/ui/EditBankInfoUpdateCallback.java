/*
 * Handles the reply to an update request from EditBankInfoActivity. On success it shows an "update
 * succeeded" toast, returns RESULT_OK and finishes the activity. On a failed result it shows the
 * server message instead. The progress dialog passed in is dismissed on success, on a failed
 * result, and on transport failure.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.image.ApiCallback;

class EditBankInfoUpdateCallback extends ApiCallback<BaseBean> {
	final EditBankInfoActivity activity;
	private final Dialog dialog;

	EditBankInfoUpdateCallback(EditBankInfoActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		super.onSuccess(response);

		if (response.getResult().isSuccess()) {
			ToastUtils.showToast(activity, "更新成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.showToast(activity,
					response.getResult().getMessage());
		}
		// Dismissed after both branches, so the dialog closes even when the activity has already
		// been finished.
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}

}
