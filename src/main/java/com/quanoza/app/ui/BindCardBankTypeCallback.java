/*
 * Handles the bank-type reply in the card-binding flow. On success, when the activity's bindStatus
 * is 1, it sends a recharge request whose reply goes to BindCardSinaRechargeCallback; in every
 * success case it then dismisses the loading dialog and finishes the activity. On failure it only
 * dismisses the dialog. The recharge callback gets the same Dialog instance, so both callbacks may
 * dismiss it.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.callback.JsonResponseParser;

class BindCardBankTypeCallback extends ApiCallback<BankTypeBean> {
	final BindCardResultActivity activity;

	private final Dialog dialog;

	BindCardBankTypeCallback(final BindCardResultActivity activity2, final Dialog dialog2) {
		activity = activity2;
		dialog = dialog2;
	}

	@Override
	public void onSuccess(final ApiResponse<BankTypeBean> response) {
		super.onSuccess(response);
		// The dialog is dismissed here, before the activity finishes.
		if (activity.bindStatus == 1) {

			// This callback, not the activity, is passed on; the recharge callback and its type
			// token reach the activity through its activity field.
			new RequestBuilder<BaseBean<SinaRechargeBean>>(activity).setUrl(ApiUrls.RECHARGE_URL).setRequestType(257)
				.setCallback(new BindCardSinaRechargeCallback(this, dialog))
				.setParser(new JsonResponseParser<BaseBean<SinaRechargeBean>>(new BindCardSinaRechargeTypeToken(this))).execute();
		}
		dialog.dismiss();


		// This also runs when bindStatus is not 1 and no recharge request was made.
		activity.finish();
	}

	@Override
	public void onFailure(final ApiResponse<BankTypeBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
