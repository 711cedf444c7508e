/*
 * Buy-button handler that calls the activity's checkLoginAndBuy only when AppContext reports a
 * network; otherwise it shows a toast and starts no purchase.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.common.ToastUtils;

class QuanozaSmallBuyClickListener implements View.OnClickListener {
    final QuanozaSmallActivity activity;

    QuanozaSmallBuyClickListener(QuanozaSmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().isNetworkAvailable()) {
            activity.checkLoginAndBuy();
        } else {
            ToastUtils.showToast(activity, "网络不给力");
        }
    }
}
