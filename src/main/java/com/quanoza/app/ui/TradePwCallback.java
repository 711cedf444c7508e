/*
 * Handles the reply to setting a trade password from NewUserVerificationActivity. On success it
 * records is_tradpw as true in AppContext and closes the screen; otherwise it shows the server
 * message. In both onResult and onError the dialog is dismissed after the superclass runs.
 */
package com.quanoza.app.ui;

import android.app.Dialog;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class TradePwCallback extends ApiCallback<BaseBean> {
    final NewUserVerificationActivity activity;
    private final Dialog dialog;

    TradePwCallback(NewUserVerificationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResponse<BaseBean> response) {
        super.onResult(response);
        dialog.dismiss();
        if (response.getResult().isSuccess()) {
            ToastUtils.showToast(activity, "设置成功");
            AppContext.getInstance().setProperty("is_tradpw", true);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, response.getResult().getMessage());
        }
    }

    @Override
    public void onError(ApiResponse<BaseBean> response) {
        super.onError(response);
        dialog.dismiss();
    }
}
