/*
 * Submit button listener for the plan screen. It calls confirmBuy only when the device has a
 * network connection, and otherwise shows a "poor network" toast.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.common.ToastUtils;

class PlanSubmitClickListener implements View.OnClickListener {
	final QuanoZaPlanActivity activity;

	PlanSubmitClickListener(QuanoZaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppContext.getInstance().isNetworkConnected()) {
			activity.confirmBuy();
		} else {
			ToastUtils.showToast(activity, "网络不给力");
		}
	}

}
