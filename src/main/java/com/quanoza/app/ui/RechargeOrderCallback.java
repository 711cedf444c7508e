/*
 * Handles the order-creation response in RechargeActivity. It stores the order id and related
 * values on the activity, then calls requestRealInfo to continue. A failed result shows the server
 * message, and an empty order id is sent to onFailure.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.quanoza.app.bean.NotifyUrlBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RechargeOrderCallback extends ApiCallback<NotifyUrlBean> {
    final RechargeActivity rechargeActivity;
    private final Dialog progressDialog;

    RechargeOrderCallback(RechargeActivity rechargeActivity, Dialog progressDialog) {
        this.rechargeActivity = rechargeActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ApiResponse<NotifyUrlBean> response) {
        super.onSuccess(response);
        if (response.getResult().isSuccess()) {
            NotifyUrlBean mBean = response.getResult();
            // merchantName is set from the notify URL field before the order id is checked, so it
            // changes even when the order is then rejected.
            rechargeActivity.merchantName = mBean.getNotifyUrl();
            if (TextUtils.isEmpty(mBean.getOrderId())) {
                onFailure(response);
                return;
            }
            // orderId is static, so the id is shared across RechargeActivity instances; extraInfo
            // gets the same value.
            RechargeActivity.orderId = mBean.getOrderId();
            rechargeActivity.extraInfo = RechargeActivity.orderId;
            // The amount is replaced by the server's real amount only when a coupon is selected,
            // since couponPosition -1 means none.
            if (rechargeActivity.couponPosition != -1)
                RechargeActivity.amount = mBean.getRealRechargeAmount() + "";
            // requestRealInfo reads the fields set above, so it must run after them.
            rechargeActivity.requestRealInfo();
        } else {
            ToastUtils.showToast(rechargeActivity, response.getResult().getMessage());
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(ApiResponse<NotifyUrlBean> response) {
        super.onFailure(response);
        progressDialog.dismiss();
    }
}
