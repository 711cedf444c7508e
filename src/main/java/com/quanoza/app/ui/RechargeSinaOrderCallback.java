/*
 * Handles the Sina order-creation response. It writes the order id, amount and coupon id into the
 * activity's rechargeBean, then opens SinaRechargeConfirmActivity with that bean. A failed result
 * shows the server message, and an empty order id is sent to onFailure.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaOrderBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.StringUtils;

class RechargeSinaOrderCallback extends ApiCallback<BaseBean<SinaOrderBean>> {
    final RechageSinaActivity rechargeSinaActivity;
    private final Dialog progressDialog;

    RechargeSinaOrderCallback(RechageSinaActivity rechargeSinaActivity, Dialog progressDialog) {
        this.rechargeSinaActivity = rechargeSinaActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<SinaOrderBean>> response) {
        // super.onSuccess is not called first here; it runs only once a non-empty order id has
        // been confirmed.
        if (response.getResult().isSuccess()) {
            SinaOrderBean mSinaOrderBean = response.getResult().getData();
            String orderId = mSinaOrderBean.getOrder_id();
            if (TextUtils.isEmpty(orderId)) {
                // onFailure runs the base failure handling and dismisses the dialog, so the return
                // also skips the final dismiss.
                onFailure(response);
                return;
            }
            super.onSuccess(response);
            Intent mIntent = new Intent(
                    rechargeSinaActivity,
                    SinaRechargeConfirmActivity.class);
            rechargeSinaActivity.rechargeBean.setOrder_id(orderId);
            rechargeSinaActivity.rechargeBean
                    .setRecharge_amount(rechargeSinaActivity.amount);
            // An empty couponId is stored as null rather than "", so a recharge without a coupon
            // carries no coupon id.
            rechargeSinaActivity.rechargeBean
                    .setUcid(StringUtils.isEmpty(rechargeSinaActivity.couponId) ? null : rechargeSinaActivity.couponId);
            // The confirm screen must read the bean under the "rechargebean" key; the bean is
            // filled in before being attached.
            mIntent.putExtra("rechargebean",
                    rechargeSinaActivity.rechargeBean);
            rechargeSinaActivity.startActivity(mIntent);
        } else {
            ToastUtils.showToast(rechargeSinaActivity, response.getResult().getMessage());
        }
        // Reached for a started confirmation and for a failed result, not after the empty-order-id
        // return.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<SinaOrderBean>> response) {
        super.onFailure(response);
        progressDialog.dismiss();
    }
}
