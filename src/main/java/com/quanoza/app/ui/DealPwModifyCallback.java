package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

/**
 * Handles the trade-password change response. The dialog is dismissed on every path, for retcode
 * 100 by ApiCallback.
 */
class DealPwModifyCallback extends ApiCallback<BaseBean> {
    final SecuritySetDealPwActivity activity;
    private final Dialog dialog;

    DealPwModifyCallback(SecuritySetDealPwActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean> result) {
        super.onSuccess(result);
        // Retcode 100 returns here, skipping the toast and finish below.
        if (result.getResult().getRetcode() == 100) return;
        if (result.getResult().isSuccess()) {
            ToastUtils.show(activity, "修改成功");
            activity.finish();
        } else {
            ToastUtils.show(activity, result.getResult().getMessage());
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(ApiResponse<BaseBean> result) {
        super.onFailure(result);
        dialog.dismiss();
    }
}
