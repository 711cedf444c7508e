/*
 * Handles the bank-type reply before a withdrawal or recharge from HandleActivity. The server's
 * trade_type and the locally saved auth and trade-password flags choose the next step. That step
 * is either the safety setup screen, a direct withdrawal or recharge screen, a submitOperation
 * call, or an informational dialog. mode selects between withdrawal (0) and recharge (any other
 * value).
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.utils.DialogUtils;

class HandleBankTypeCallback extends ApiCallback<BankTypeBean> {
	final HandleActivity activity;
	private final Dialog dialog;
	private final int mode;

	HandleBankTypeCallback(HandleActivity activity, Dialog dialog,
			int mode) {
		this.activity = activity;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void onSuccess(ApiResponse<BankTypeBean> response) {
		// Dismissed before anything else, so the dialog is gone before any new screen or dialog
		// opens.
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getResult().isSuccess()) {
			// Both flags default to false when nothing has been saved, which sends types 0 and 1
			// to ProcessSafe.
			boolean isAuth = (Boolean) AppContext.getInstance().readValue(
					"is_auth", false);
			boolean isTradePw = (Boolean) AppContext
					.getInstance().readValue("is_tradpw", false);
			int trade_type = response.getResult().getTrade_type();

			// Types 0 and 1 need both auth and a trade password. If either is missing, e.g. auth
			// true and password false, ProcessSafe opens with both flags. Type 3 is not subject to
			// this check.
			if ((trade_type == 0 || trade_type == 1)
					&& (!(isAuth && isTradePw))) {
				Intent intent = new Intent(activity,
						ProcessSafe.class);
				intent.putExtra("isauthen", isAuth);
				intent.putExtra("istrade", isTradePw);
				activity.startActivity(intent);
			} else {
				if (trade_type == 0) {
					// mode 0 opens withdrawal; any other mode opens recharge.
					if (mode == 0) {
						activity.startActivity(new Intent(activity,
								WithdrawalActivity.class));
					} else {
						activity.startActivity(new Intent(activity,
								RechargeActivity.class));

					}
				} else if (trade_type == 1) {
					activity.submitOperation(mode, trade_type);
				} else if (trade_type == 3) {

					// For type 3 the next step decides the outcome: "2" shows the Sina user
					// dialog, "5" submits the operation, and any other value does nothing.
					if ("2".equals(response.getResult().getData()
							.getNextStep())) {
						
						DialogUtils.showSinaUserDialog(activity);

					} else if ("5".equals(response.getResult()
							.getData().getNextStep())) {
						activity.submitOperation(mode, trade_type);
					}

				} else {
					// Reached by any trade type other than 0, 1 or 3, e.g. 2, which shows the
					// update notice dialog.
					DialogUtils.showUpdateNoticeDialog(activity);
				}
			}
		} else {
			ToastUtils.showToast(activity,
					response.getResult().getMessage());
		}
	}
	
	@Override
	public void onFailure(ApiResponse<BankTypeBean> response) {
		super.onFailure(response);
		dialog.dismiss();
	}

}
