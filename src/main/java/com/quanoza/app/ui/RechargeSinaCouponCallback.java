/*
 * Loads the coupon list for RechageSinaActivity. On success it stores the list and reveals the
 * coupon layout when there are entries. On a failed result it shows a fixed toast. The progress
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

class RechargeSinaCouponCallback extends ApiCallback<BaseBean<ArrayList<CouponListBean>>> {
    final RechageSinaActivity rechargeSinaActivity;
    private final Dialog progressDialog;

    RechargeSinaCouponCallback(RechageSinaActivity rechargeSinaActivity, Dialog progressDialog) {
        this.rechargeSinaActivity = rechargeSinaActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<ArrayList<CouponListBean>>> response) {
        progressDialog.dismiss();
        super.onSuccess(response);
        if (response.getResult().isSuccess()) {
            // couponList is overwritten even with a null or empty result.
            rechargeSinaActivity.couponList = response.getResult().getData();
            // The layout is only made visible here and never hidden, so an empty result leaves it
            // as it was.
            if (rechargeSinaActivity.couponList != null && rechargeSinaActivity.couponList.size() > 0)
                rechargeSinaActivity.couponLayout.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(rechargeSinaActivity, "获取优惠券列表失败");
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<ArrayList<CouponListBean>>> response) {
        super.onFailure(response);
        progressDialog.dismiss();
    }
}
