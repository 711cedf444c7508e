/*
 * Each click sends a request to the user-creation URL with a fresh loading dialog from
 * DialogUtils. JsonResponseParser uses BankTypeParser's captured type to parse the response into
 * BankTypeBean. BankTypeCallback then dismisses the prompt dialog on success.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;

class KefuOkListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    KefuOkListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each click creates and shows a new loading dialog and runs a new request, so repeated
        // taps start separate requests.
        new RequestBuilder<BankTypeBean>(context).setUrl(ApiUrls.CREATE_SINAUSER_URL).setLoadingDialog(DialogUtils.createLoadingDialog(context)).setCallback(new BankTypeCallback(this, dialog))
                .setParser(new JsonResponseParser(new BankTypeParser(this))).execute();
    }
}
