/*
 * Fills the bank picker from a server reply. Every returned bank is appended to the activity's
 * list and the adapter is refreshed. A rejected reply shows the server message instead. The
 * progress dialog is dismissed on every path.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.NewBankBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class BankAllListCallback extends ApiCallback<BaseBean<List<NewBankBean>>> {

	private final Dialog dialog;

	final BankAllListActivity activity;

	BankAllListCallback(BankAllListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<List<NewBankBean>>> resp) {
		super.onSuccess(resp);
		if (resp.getBody().isSuccess()) {
			List<NewBankBean> data = resp.getBody().getData();
			// A null or empty list leaves the current entries untouched. Entries are added, not
			// replaced, so a second reply stacks onto the first.
			if (data != null && data.size() > 0) {
				activity.bankList.addAll(data);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.show(activity, resp.getBody().getMessage());
		}
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<List<NewBankBean>>> resp) {
		super.onFailure(resp);
		dialog.dismiss();
	}
}
