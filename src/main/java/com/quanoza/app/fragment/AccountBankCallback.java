/*
 * Handles the bank-type reply for an AccountFragment action and opens the next screen. The
 * progress dialog is dismissed first, and a failing result only shows its message. Trade types 0
 * and 1 need both the fragment's isAuth and isTradePwd flags. Type 3 depends on the next step in
 * the data, and any other value shows the update notice.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.ui.MyQuickBankActivity;
import com.quanoza.app.ui.ProcessSafe;
import com.quanoza.app.ui.RechargeActivity;
import com.quanoza.app.ui.SecureBankListActivity;
import com.quanoza.app.utils.DialogUtils;

class AccountBankCallback extends ApiCallback<BankTypeBean> {
	final AccountFragment fragment;
	private final Dialog dialog;
	/**
	 * When 0, the reply leads to a bank screen: trade type 0 opens SecureBankListActivity, and
	 * types 1 and 3 open MyQuickBankActivity. Any other value sends type 0 to RechargeActivity and
	 * types 1 and 3 to handleOperation.
	 */
	private final int type;

	AccountBankCallback(AccountFragment paramAccountFragment, Dialog paramDialog, int paramInt) {
		this.fragment = paramAccountFragment;
		this.dialog = paramDialog;
		this.type = paramInt;
	}

	@Override
	public void onSuccess(ApiResponse<BankTypeBean> paramApiResponse) {
		// Dismissed before any branch, so the dialog also closes on the early returns below.
		this.dialog.dismiss();
		super.onSuccess(paramApiResponse);
		if (!paramApiResponse.getResult().isSuccess()) {
			ToastUtils.show(this.fragment.getActivity(),
					paramApiResponse.getResult().getMessage());
			return;
		}
		int i = paramApiResponse.getResult().getTrade_type();

		// Example: trade type 3 with next step "5" and type 0 opens MyQuickBankActivity with
		// trade_type 3 as an extra.
		if ((i != 0) && (i != 1)) {
			if (i == 3) {
				// A next step other than "2" or "5" returns with no screen or dialog.
				if ("2".equals(paramApiResponse.getResult().getData()
						.getNextStep())) {
					DialogUtils.showSinaUserDialog(this.fragment.getActivity());
				} else if ("5".equals(paramApiResponse.getResult().getData()
						.getNextStep())) {
					if (this.type == 0)
						fragment.startActivity(new Intent(fragment.getActivity(), MyQuickBankActivity.class)
								.putExtra("trade_type", i));
					else
						fragment.handleOperation(i);
				}
			} else {
				// Reached for trade type 2, negative values and any value above 3.
				DialogUtils.showUpdateNoticeDialog(this.fragment.getActivity());
			}
			return;
		}

		// If either flag is false, ProcessSafe opens with both flags as extras, whatever the trade
		// type.
		if ((fragment.isAuth) && (fragment.isTradePwd)) {
			if (i == 0) {
				if (this.type == 0)
					fragment.startActivity(new Intent(fragment.getActivity(), SecureBankListActivity.class));
				else
					fragment.startActivity(new Intent(fragment.getActivity(), RechargeActivity.class));
			}
			else if (i == 1) {
				if (this.type == 0)
					fragment.startActivity(new Intent(fragment.getActivity(), MyQuickBankActivity.class));
				else
					fragment.handleOperation(i);
			}			
		}else {		
			Intent locall = new Intent(fragment.getActivity(),
					ProcessSafe.class);
			locall.putExtra("isauthen", fragment.isAuth);
			locall.putExtra("istrade", fragment.isTradePwd);
			fragment.startActivity(locall);
		}
	}

	@Override
	public void onError(ApiResponse<BankTypeBean> paramApiResponse) {
		super.onError(paramApiResponse);
		this.dialog.dismiss();
	}
}
