/*
 * Fills in the buy screen's balance and purchasable-share figures from an account-info reply. When
 * the retcode is not 100 and the result succeeds, it formats the available balance into the
 * activity. Then, for product type 0 or 3, it computes and shows the share limit. A failed result
 * toasts the server message. The dialog is dismissed in the non-100 branch and on failure.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.text.Html;

import com.quanoza.app.bean.AccountInfo;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.utils.StringUtils;

/**
 * 用户账号信息回调用..
 * 
 */
class BuyAccountInfoCallback extends ApiCallback<BaseBean<AccountInfo>> {
	final BuyActivity activity;
	private final Dialog dialog;

	BuyAccountInfoCallback(BuyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(final ApiResponse<BaseBean<AccountInfo>> response) {
		super.onSuccess(response);
		boolean succeed = response.getResult().isSuccess();
		// With retcode 100 nothing here runs; ApiCallback has dismissed the dialog.
		if (response.getResult().getRetcode() != 100) {
			if (succeed) {
				/** 解析用户账号信息 */
				AccountInfo account = response.getResult().getData();
				activity.availableBalance = StringUtils.formatAmount(account.available);
				activity.accountMoneyText.setText(activity.availableBalance);

				if (activity.productType == 0) {
					activity.canBuyAmount = account.quanoza_buyable_share;
					// available is turned into text, parsed as a double and cast to int, which
					// truncates the fraction. For example, 1234.56 with 1000 buyable shares gives
					// min(1234, 1000) = 1000.
					int available = (int) Double.parseDouble(account.available + "");
					int configlimit = activity.canBuyAmount;
					int limit = Math.min(available, configlimit);
					activity.limitMoneyText.setText(account.quanoza_basic_limit + "元");
					activity.buyLimitText.setText(Html.fromHtml("可购份额<font color='#ff5722'>" + limit + "</font>份"));
				}
				if (activity.productType == 3) {
					activity.limitMoneyText.setText("无");
					int available = (int) Double.parseDouble(account.available + "");
					// Type 3 does not refresh canBuyAmount from the reply, so it uses whatever
					// value the activity already holds.
					int limit = Math.min(available, activity.canBuyAmount);
					activity.buyLimitText.setText(Html.fromHtml("可购份额<font color='#ff5722'>" + limit + "</font>份"));

				}
			} else {
				ToastUtils.showToast(activity, response.getResult().getMessage());
			}
			dialog.dismiss();
		}
	}

	@Override
	public void onFailure(final ApiResponse<BaseBean<AccountInfo>> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
