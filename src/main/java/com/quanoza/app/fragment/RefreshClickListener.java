/*
 * On tap, checks that a network is available and only then runs the fragment's login-and-buy
 * check. With no network, a short toast is shown instead.
 */
package com.quanoza.app.fragment;

import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.common.ToastUtils;

class RefreshClickListener implements android.view.View.OnClickListener {
    final QuanoZaPlanFragment quanoZaPlanFragment;

    RefreshClickListener(QuanoZaPlanFragment quanoZaPlanFragment) {
        this.quanoZaPlanFragment = quanoZaPlanFragment;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().isNetworkAvailable()) {
            quanoZaPlanFragment.checkLoginAndBuy();
        } else {
            ToastUtils.show(quanoZaPlanFragment.getActivity(), "网络不给力");
        }

    }
}
