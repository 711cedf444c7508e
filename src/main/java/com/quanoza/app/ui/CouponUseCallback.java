/*
 * Handles the raw JSON reply to a coupon-use request from CouponDetailActivity. When success is
 * true it toasts success, clears the coupons and calls loadCoupons to refill them. Otherwise it
 * toasts the reply's message. The dialog is dismissed after the base success or failure handling.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.util.Log;

import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

class CouponUseCallback extends ApiCallback<String> {

	private final Dialog dialog;
	final CouponDetailActivity activity;

	CouponUseCallback(CouponDetailActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<String> response) {
		super.onSuccess(response);
		dialog.dismiss();
		Log.i("banklist", "isUserSecurity:" + response);
		try {
			JSONObject json = new JSONObject(response.getResult());
			if (json.getBoolean("success")) {
				ToastUtils.show(activity, "优惠券使用成功");
				activity.coupons.clear();
				activity.loadCoupons();
			} else {
				ToastUtils.show(activity, json.getString("message"));
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing key is only printed, and no toast is shown.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(ApiResponse<String> response) {
		super.onFailure(response);
		dialog.dismiss();
	}
}
