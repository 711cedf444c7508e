/*
 * Handles the add-bank button. When online and logged in it calls loadUserPhone. When online but
 * not logged in it shows the default login dialog. When offline it shows a network toast.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.utils.DialogUtils;

class SecureBankAddClickListener implements View.OnClickListener {

	final SecureBankListActivity activity;

	SecureBankAddClickListener(SecureBankListActivity secureBankListActivity) {
		this.activity = secureBankListActivity;
	}

	@Override
	public void onClick(View v) {
		// Connectivity is checked before login state, so an offline user only sees the network
		// toast.
		if (AppContext.getInstance().isNetworkConnected()) {
            // 已登录
            if (AppContext.getInstance().isLoggedIn()) {
                activity.loadUserPhone();
            } else {      // 未登录，登录
                DialogUtils.showLoginDialogDefault(activity);
            }

		} else {
			ToastUtils.showToast(activity, "网络不给力");
		}
	}
}
