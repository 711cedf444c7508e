/*
 * Writes the available balance from the server into StructBuyActivity's accountMoney. A
 * non-success result shows the server message instead, and a failed request leaves the balance
 * view unchanged.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MyAccountBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

/**
 * Shows the available balance before a struct purchase. The dialog is dismissed on every path, for
 * retcode 100 by ApiCallback.
 */
class MyAccountCallback extends ApiCallback<BaseBean<MyAccountBean>> {
    final StructBuyActivity activity;
    private final Dialog dialog;

    MyAccountCallback(StructBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<MyAccountBean>> result) {
        super.onSuccess(result);
        boolean isSuccess = result.getResult().isSuccess();
        // Retcode 100 returns here, skipping the toast.
        if (result.getResult().getRetcode() == 100) return;
        if (isSuccess) {
            MyAccountBean data = result.getResult().getData();
            // The balance is turned into text by string concatenation, so it appears in the
            // number's default string form.
            String availble = data.getAvailable() + "";
            activity.accountMoney.setText(availble);
        } else {
            ToastUtils.show(activity, result.getResult().getMessage());
        }
        // Reached after both the success branch and the non-success branch, so the dialog closes
        // after either one.
        dialog.dismiss();
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<MyAccountBean>> result) {
        super.onFailure(result);
        dialog.dismiss();
    }
}
