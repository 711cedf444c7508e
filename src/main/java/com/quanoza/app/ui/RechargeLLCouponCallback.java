/*
 * Loads the coupon list for RechageLLActivity. On success it stores the list and reveals the
 * coupon layout if the list has entries. On a failed result it shows a fixed toast. The progress
 * dialog is dismissed before the base success handling and after the base failure handling.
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

class RechargeLLCouponCallback extends ApiCallback<BaseBean<ArrayList<CouponListBean>>> {
    final RechageLLActivity rechargeLLActivity;
    private final Dialog progressDialog;

    RechargeLLCouponCallback(RechageLLActivity rechargeLLActivity, Dialog progressDialog) {
        this.rechargeLLActivity = rechargeLLActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<ArrayList<CouponListBean>>> response) {
        progressDialog.dismiss();
        super.onSuccess(response);
        if (response.getResult().isSuccess()) {
            // couponList is replaced even when the server returns null or an empty list.
            rechargeLLActivity.couponList = response.getResult().getData();
            // The layout is only ever made visible here; an empty list leaves its current
            // visibility as it was.
            if (rechargeLLActivity.couponList != null && rechargeLLActivity.couponList.size() > 0)
                rechargeLLActivity.couponLayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(rechargeLLActivity, "获取优惠券列表失败");
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<ArrayList<CouponListBean>>> response) {
        super.onFailure(response);
        progressDialog.dismiss();
    }
}
