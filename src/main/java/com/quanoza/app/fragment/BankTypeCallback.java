/*
 * Handles the bank-type reply for MoreFragment. It dismisses the progress dialog and toasts a
 * failing result; otherwise it branches on the trade type. Types 0 and 1 send a user who is not
 * authenticated to AuthenticationActivity. Type 3 depends on the next step, and every other value
 * shows the update notice.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.ui.AuthenticationActivity;
import com.quanoza.app.utils.DialogUtils;

class BankTypeCallback extends ApiCallback<BankTypeBean>
{
	final MoreFragment fragment;
	private final Dialog dialog;

	BankTypeCallback(MoreFragment paramMoreFragment, Dialog paramDialog)
	{
		this.fragment = paramMoreFragment;
		this.dialog = paramDialog;
	}

	@Override
	public void onSuccess(ApiResponse<BankTypeBean> paramApiResponse)
	{
		this.dialog.dismiss();
		if (paramApiResponse.getResult().isSuccess())
		{
			int i = paramApiResponse.getResult().getTrade_type();
			// Case 3 breaks out of the switch to the next-step checks below, and case 2 shares the
			// default branch.
			switch (i)
			{
			case 2:
			default:
				DialogUtils.showUpdateNoticeDialog(this.fragment.getActivity());
				return;
			case 0:
			case 1:
				super.onSuccess(paramApiResponse);
				if (!this.fragment.authenticated)
					this.fragment.startActivity(new Intent(this.fragment
							.getActivity(), AuthenticationActivity.class));
				return;
			case 3:
			}
			// For type 3, next step "2" shows the dialog and still reaches the base success
			// handler, because only "4" skips it.
			if ("2".equals(paramApiResponse.getResult().getData()
					.getNextStep()))
				DialogUtils.showSinaUserDialog(this.fragment.getActivity());
			if (!"4".equals(paramApiResponse.getResult().getData()
					.getNextStep()))
				super.onSuccess(paramApiResponse);
			return;
		}
		// A failing result only toasts and never reaches the base success handler.
		ToastUtils.show(this.fragment.getActivity(),
				paramApiResponse.getResult().getMessage());
	}

	@Override
	public void onError(ApiResponse<BankTypeBean> paramApiResponse)
	{
		super.onError(paramApiResponse);
		this.dialog.dismiss();
	}
}
