/*
 * Handles the recharge screen's coupon-list request. On a successful body it stores the list in
 * RechargeActivity.couponList and shows couponLayout only when that list holds at least one
 * coupon. Otherwise it shows a toast saying the list could not be loaded. The loading dialog is
 * dismissed on both the success and failure paths.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponListBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.ArrayList;

class RechargeCouponCallback extends
		ApiCallback<BaseBean<ArrayList<CouponListBean>>> {

    private final Dialog dialog;
	final RechargeActivity activity;

    RechargeCouponCallback(RechargeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	@Override
	public void onSuccess(ApiResponse<BaseBean<ArrayList<CouponListBean>>> response) {
		// Dismissed before the body is inspected, so the dialog closes whether or not the body
		// reports success.
		dialog.dismiss();
		super.onSuccess(response);
		boolean isSuccess = response.getBody().isSuccess();
		if (isSuccess) {
			// The list is stored even when it is null or empty; this code only ever sets
			// couponLayout to VISIBLE and never hides it.
			activity.couponList = response.getBody().getData();
            if (activity.couponList != null && activity.couponList.size() > 0) {
                activity.couponLayout.setVisibility(View.VISIBLE);
            }
		} else {
			ToastUtils.showToast(activity, "获取优惠券列表失败");
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<ArrayList<CouponListBean>>> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
