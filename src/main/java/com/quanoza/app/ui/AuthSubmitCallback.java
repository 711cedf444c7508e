/*
 * Handles the reply to an identity verification submit. On a successful result it saves the
 * verified state, name and ID number in AppContext, returns to RegisterSuccessActivity and closes
 * this screen. Otherwise it shows the server message. The loading dialog is dismissed both in
 * onSuccess and in onFailure.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.quanoza.app.AppContext;
import com.quanoza.app.AppManager;
import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class AuthSubmitCallback extends ApiCallback<BankTypeBean> {
    final AuthenticationActivity activity;
    private final Dialog dialog;
    private final String realName;
    private final String idCard;

    AuthSubmitCallback(AuthenticationActivity activity, String realName, String idCard, Dialog dialog) {
        this.activity = activity;
        this.realName = realName;
        this.idCard = idCard;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<BankTypeBean> response) {
        super.onSuccess(response);
        if (response.getResult().isSuccess()) {
            // The success toast appears only when the server sends no message, so a non-empty
            // message is never shown on success.
            if (TextUtils.isEmpty(response.getResult().getMessage()))
                ToastUtils.show(activity, "认证成功");
            AppContext.getInstance().putValue("is_auth", true);
            AppContext.getInstance().putValue("real_name", realName);
            AppContext.getInstance().putValue("id_card", idCard);
            // Pops back to RegisterSuccessActivity first, then finishes this activity.
            AppManager.getInstance().popToActivity(RegisterSuccessActivity.class);
            activity.finish();
        } else {
            ToastUtils.show(activity, response.getResult().getMessage());
        }
        dialog.dismiss();
    }

    @Override
    public void onFailure(ApiResponse<BankTypeBean> response) {
        super.onFailure(response);
        dialog.dismiss();
    }
}
