/*
 * Routes the user by the trade type in a BankTypeBean reply. For types 0 and 1 it first checks the
 * stored is_auth and is_tradpw flags, and sends the user to ProcessSafe with both flags if either
 * is false. Otherwise type 0 opens RechargeActivity, type 1 calls requestByType, type 3 branches
 * on the next step, and any other type shows an update notice.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.utils.DialogUtils;

class BuyTradeTypeCallback extends ApiCallback<BankTypeBean> {
	final BuyActivity activity;

	private final Dialog dialog;

	BuyTradeTypeCallback(final BuyActivity activity2, final Dialog dialog2) {
		activity = activity2;
		dialog = dialog2;
	}

	@Override
	public void onSuccess(final ApiResponse<BankTypeBean> response) {
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getResult().isSuccess()) {
			int trade_type = response.getResult().getTrade_type();
			// Both flags are read with false passed as the default, and each is cast to Boolean.
			boolean isAuth = (Boolean) AppContext.getInstance().getValue("is_auth", false);
			boolean isTradePw = (Boolean) AppContext.getInstance().getValue("is_tradpw", false);
			// Type 3 skips this check entirely, so it never leads to ProcessSafe.
			if ((trade_type == 0 || trade_type == 1) && (!isAuth || !isTradePw)) {
				Intent intent = new Intent(activity, ProcessSafe.class);
				intent.putExtra("isauthen", isAuth);
				intent.putExtra("istrade", isTradePw);
				activity.startActivity(intent);
			} else {
				if (trade_type == 0) {
					activity.startActivity(new Intent(activity, RechargeActivity.class));
				} else if (trade_type == 1) {
					activity.requestByType(trade_type);
				} else if (trade_type == 3) {
					// For type 3, next step "2" shows the Sina user dialog and "5" calls
					// requestByType(3); any other step, or a different string, does nothing.
					if ("2".equals(response.getResult().getData().getNextStep())) {
						DialogUtils.showSinaUserDialog(activity);
					} else if ("5".equals(response.getResult().getData().getNextStep())) {
						activity.requestByType(trade_type);
					}

				} else {
					DialogUtils.showUpdateNoticeDialog(activity);
				}
			}
		} else {
			ToastUtils.showToast(activity, response.getResult().getMessage());
		}
	}

	@Override
	public void onFailure(final ApiResponse<BankTypeBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
