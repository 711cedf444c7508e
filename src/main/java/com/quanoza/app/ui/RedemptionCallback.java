/*
 * Processes the redemption submission response. On success it raises the static needRefresh flags
 * of MyAccountFragment and IndexFragment, opens RedemptionResultActivity with the success flag and
 * the money string, and finishes the redemption screen. On failure it shows the server message.
 * The loading dialog is dismissed on every outcome.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MyAccountFragment;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RedemptionCallback extends ApiCallback<BaseBean> {

	final RedemptionActivity activity;

	private final String money;
	private final Dialog dialog;

	RedemptionCallback(RedemptionActivity redemptionActivity, String money,
                              Dialog dialog) {
		this.activity = redemptionActivity;
		this.money = money;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		boolean isSuccess = response.getBody().isSuccess();
		super.onSuccess(response);
		if (isSuccess) {
			Intent intent = new Intent(activity, RedemptionResultActivity.class);
			// On this path the boolean extra is always true; the money extra is the string given
			// to the constructor, passed on unchanged.
			intent.putExtra("success", isSuccess);
			intent.putExtra("money", money);
			MyAccountFragment.needRefresh = true;
			IndexFragment.needRefresh = true;
			activity.startActivity(intent);
			// Finishing after startActivity leaves the result screen in place of the redemption
			// screen in the back stack.
			activity.finish();
		} else {
			String failure = response.getBody().getMessage();
			ToastUtils.showToast(activity, failure);
		}
		// Reached after both branches, so the dialog closes whether redemption succeeded or not.
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
