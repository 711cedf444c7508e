/*
 * Handles the recharge reply for the request sent by BindCardBankTypeCallback. It dismisses the
 * loading dialog first. On a successful result it opens RechageSinaActivity with the
 * SinaRechargeBean under the "rechargeBean" extra and a slide-in animation; otherwise it toasts
 * the server message. It reaches the activity through the parent callback's activity field.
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

class BindCardSinaRechargeCallback extends ApiCallback<BaseBean<SinaRechargeBean>> {
	final BindCardBankTypeCallback callback;

	private final Dialog dialog;

	BindCardSinaRechargeCallback(final BindCardBankTypeCallback callback2, final Dialog dialog2) {
		callback = callback2;
		dialog = dialog2;
	}

	@Override
	public void onSuccess(final ApiResponse<BaseBean<SinaRechargeBean>> response) {
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getResult().isSuccess()) {
			SinaRechargeBean rechargeBean = response.getResult().getData();
			Intent intent = new Intent(callback.activity, RechageSinaActivity.class);
			intent.putExtra("rechargeBean", rechargeBean);
			callback.activity.startActivity(intent);
			// overridePendingTransition must come right after startActivity so these enter and
			// exit animations apply to that transition.
			callback.activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
		} else {
			ToastUtils.showToast(callback.activity, response.getResult().getMessage());
		}
	}

	@Override
	public void onFailure(final ApiResponse<BaseBean<SinaRechargeBean>> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
