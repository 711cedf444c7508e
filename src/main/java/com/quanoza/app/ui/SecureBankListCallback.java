/*
 * Loads the user's bank cards into SecureBankListActivity. Unless the retcode is 100, it dismisses
 * the dialog. A successful non-empty list replaces bankList and notifies bankAdapter. A failed
 * body shows a toast saying the list could not be loaded.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BankBean;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.ArrayList;

class SecureBankListCallback extends ApiCallback<BaseBean<ArrayList<BankBean>>> {

	final SecureBankListActivity activity;

	private final Dialog dialog;

	SecureBankListCallback(SecureBankListActivity secureBankListActivity, Dialog dialog) {
		this.activity = secureBankListActivity;
		this.dialog = dialog;
	}

	@Override
    public void onSuccess(ApiResponse<BaseBean<ArrayList<BankBean>>> response) {
		super.onSuccess(response);
		// A retcode of 100 skips everything here; ApiCallback has dismissed the dialog.
		if (response.getBody().getRetcode() != 100) {
            dialog.dismiss();

            BaseBean<ArrayList<BankBean>> bankBase = response.getBody();
            boolean isSuccess = bankBase.isSuccess();
            if (isSuccess) {
                // Only a non-empty list replaces the contents. For example, 3 old items and 0 new
                // keeps all 3 shown, while 3 old and 2 new leaves 2.
                if (bankBase.getData().size() > 0) {
                    if (activity.bankList.size() > 0) {
                        activity.bankList.clear();
                    }
                    activity.bankList.addAll(bankBase.getData());
                    // The adapter is notified only when the list was actually replaced.
                    activity.bankAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(activity, "获取银行列表失败");
            }
        }
        }
}
