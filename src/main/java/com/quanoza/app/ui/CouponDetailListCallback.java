/*
 * Appends a page of coupons from a list reply to CouponDetailActivity's coupons and refreshes the
 * adapter. A successful reply with null or empty data only toasts the server message and
 * refreshes. An unsuccessful reply only toasts the message. Existing entries are kept in every
 * case.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponHolder;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.ArrayList;

class CouponDetailListCallback extends
        ApiCallback<BaseBean<ArrayList<CouponHolder>>> {

	final CouponDetailActivity activity;

	CouponDetailListCallback(CouponDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(
	        ApiResponse<BaseBean<ArrayList<CouponHolder>>> response) {
		super.onSuccess(response);

		BaseBean<ArrayList<CouponHolder>> baseData = response.getResult();

		if (baseData.isSuccess()) {
			if (baseData.getData() == null || baseData.getData().size() == 0) {
				ToastUtils
				        .show(activity,
				                baseData.getMessage());
				activity.adapter.notifyDataSetChanged();
			} else {
				ArrayList<CouponHolder> list = baseData.getData();
				// addAll keeps earlier entries, so a reload must clear the list first, as
				// CouponUseCallback does.
				activity.coupons.addAll(list);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils
			        .show(activity, baseData.getMessage());
		}
	}

	@Override
	public void onFailure(
	        ApiResponse<BaseBean<ArrayList<CouponHolder>>> response) {
		super.onFailure(response);
	}
}
