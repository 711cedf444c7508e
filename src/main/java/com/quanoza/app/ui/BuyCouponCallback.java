/*
 * Loads the user's coupons into the buy activity. After dismissing the dialog, a successful reply
 * stores the list in couponList. Only when the list has at least one entry does it show the coupon
 * row and hide the separator line. A failed result shows a fixed toast.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponListBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.common.ToastUtils;

import java.util.ArrayList;

/**
 * 优惠券回调
 */
class BuyCouponCallback extends ApiCallback<BaseBean<ArrayList<CouponListBean>>> {
	final BuyActivity activity;
	private final Dialog dialog;

	BuyCouponCallback(BuyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(final ApiResponse<BaseBean<ArrayList<CouponListBean>>> response) {
		dialog.dismiss();
		super.onSuccess(response);
		if (response.getResult().isSuccess()) {
			// The list is stored even when null or empty and replaces any earlier list; in that
			// case the row's visibility is left unchanged.
			activity.couponList = response.getResult().getData();
			if (activity.couponList != null && activity.couponList.size() > 0) {
				activity.couponLayout.setVisibility(View.VISIBLE);
				activity.lineView.setVisibility(View.GONE);
			}
		} else {
			ToastUtils.showToast(activity, "获取优惠券列表失败");
		}
	}

	@Override
	public void onFailure(final ApiResponse<BaseBean<ArrayList<CouponListBean>>> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
