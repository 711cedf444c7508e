/*
 * Loads the user's coupons for the withdrawal screen. When at least one coupon comes back, the
 * first one's ucid becomes userCouponId and the coupon row is shown. A rejected reply shows a
 * fixed failure toast.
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

class CouponListCallback2 extends
		ApiCallback<BaseBean<ArrayList<CouponListBean>>> {
	private final Dialog dialog;
	final WithdrawalActivity activity;

	CouponListCallback2(WithdrawalActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<ArrayList<CouponListBean>>> resp) {
		// The dialog is dismissed before any handling, so it is already closed even if the code
		// below throws.
		dialog.dismiss();
		super.onSuccess(resp);
		if (resp.getBody().isSuccess()) {
			// coupons takes the server list as it is and may become null here; the check below
			// covers that.
			activity.coupons = (resp.getBody().getData());
			if (activity.coupons != null && activity.coupons.size() > 0) {
				activity.userCouponId = String.valueOf(activity.coupons.get(0).getUcid());
				activity.couponLayout.setVisibility(View.VISIBLE);
			}
		} else {
			ToastUtils.show(activity, "获取优惠券列表失败");
		}
	}

	@Override
	public void onFailure(
			ApiResponse<BaseBean<ArrayList<CouponListBean>>> resp) {
		super.onFailure(resp);
		dialog.dismiss();
	}

}
