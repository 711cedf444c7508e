/*
 * Loads CouponActivity's coupon list. On a successful reply the activity's coupons are replaced by
 * the returned list, or cleared when it is null or empty, and the adapter is refreshed. An
 * unsuccessful reply shows a fixed list-failure toast. The wait dialog is dismissed before the
 * base handling on success and after it on failure.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CouponHolder;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.ArrayList;

class CouponListCallback extends ApiCallback<BaseBean<ArrayList<CouponHolder>>> {

	private final Dialog dialog;
	final CouponActivity activity;

	CouponListCallback(CouponActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<ArrayList<CouponHolder>>> response) {
		dialog.dismiss();
		super.onSuccess(response);

		BaseBean<ArrayList<CouponHolder>> baseData = response.getResult();

		if (baseData.isSuccess()) {
			if (baseData.getData() == null || baseData.getData().size() == 0) {
				activity.coupons.clear();
				activity.adapter.notifyDataSetChanged();
			} else {
				if (activity.coupons != null && activity.coupons.size() > 0) {
					activity.coupons.clear();
				}
				// The field now refers to the reply's own list object, after the old one was
				// cleared.
				activity.coupons = baseData.getData();
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.show(activity, "获取列表失败");
		}

	}

	@Override
	public void onFailure(ApiResponse<BaseBean<ArrayList<CouponHolder>>> response) {
		super.onFailure(response);
		dialog.dismiss();
		response.getError().printStackTrace();
	}
}
