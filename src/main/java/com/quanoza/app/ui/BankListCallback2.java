/*
 * Loads the user's saved bank cards into the withdrawal bank list. Returned cards are appended to
 * the activity's list and the divider view is shown. An empty reply hides the divider, and a
 * rejected reply shows the server message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.bean.BankBean;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class BankListCallback2 extends ApiCallback<BaseBean<List<BankBean>>> {

	private final Dialog dialog;
	final WithdrawalBankList activity;

	BankListCallback2(WithdrawalBankList activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<List<BankBean>>> resp) {
		super.onSuccess(resp);
		// 返回码为100时不做处理
		if (resp.getBody().getRetcode() == 100) {

			// The dialog is dismissed before returning for code 100.
			dialog.dismiss();
			return;
		} else {
			if (resp.getBody().isSuccess()) {
				List<BankBean> bankList = resp.getBody().getData();
				// Example: a reply with two cards adds both and makes lineView visible; a reply
				// with zero cards leaves the list as it was and hides lineView.
				if (bankList.size() > 0) {
							activity.lineView.setVisibility(View.VISIBLE);
							activity.bankList.addAll(bankList);
							activity.bankAdapter.notifyDataSetChanged();
							
				} else {
					activity.lineView.setVisibility(View.GONE);
				}
			} else {
				ToastUtils.show(activity, resp.getBody().getMessage());
			}
			dialog.dismiss();
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<List<BankBean>>> resp) {
		dialog.dismiss();
		super.onFailure(resp);
	}

}
