/*
 * Dismisses the dialog it was given after the base ApiCallback handles a successful BankTypeBean
 * response. On error it runs only the base handling, so the dialog stays open.
 */
package com.quanoza.app.utils;

import android.app.Dialog;

import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class BankTypeCallback extends ApiCallback<BankTypeBean> {
    final KefuOkListener listener;
    private final Dialog dialog;

    BankTypeCallback(KefuOkListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<BankTypeBean> response) {
        super.onSuccess(response);
        dialog.dismiss();
    }

    @Override
    public void onError(ApiResponse<BankTypeBean> response) {
        super.onError(response);
    }
}
