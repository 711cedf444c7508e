/*
 * Handles a recharge reply on the buy screen. It dismisses the dialog before the superclass runs.
 * On a successful result it opens RechageSinaActivity with the SinaRechargeBean under
 * "rechargeBean" and the slide animation; otherwise it toasts the server message. It follows the
 * same steps as BindCardSinaRechargeCallback but holds the BuyActivity directly.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.common.ToastUtils;

/**
 * 新浪充值回调
 * 
 */
class BuySinaRechargeCallback extends ApiCallback<BaseBean<SinaRechargeBean>> {
	final BuyActivity activity;
	private final Dialog dialog;

	BuySinaRechargeCallback(final BuyActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(final ApiResponse<BaseBean<SinaRechargeBean>> response) {
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getResult().isSuccess()) {
			SinaRechargeBean rechargeBean = response.getResult().getData();
			Intent intent = new Intent(activity, RechageSinaActivity.class);
			// This compiles through Intent.putExtra only because SinaRechargeBean fits one of its
			// Serializable or Parcelable overloads; the receiver must use the same key.
			intent.putExtra("rechargeBean", rechargeBean);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
		} else {
			ToastUtils.showToast(activity, response.getResult().getMessage());
		}
	}

	@Override
	public void onFailure(final ApiResponse<BaseBean<SinaRechargeBean>> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
