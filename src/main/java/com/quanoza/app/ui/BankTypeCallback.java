/*
 * Handles the reply to a bank-type request made from StructBuyActivity and routes the user by the
 * returned trade_type. The loading dialog is dismissed first on both success and failure, then the
 * base ApiCallback handling runs. On success it reads the is_auth and is_tradpw flags from
 * AppContext, each defaulting to false, and sends the user to ProcessSafe, a recharge screen or
 * the activity's next-step handling, or shows a dialog. On a failed result it toasts the server
 * message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.DialogUtils;

class BankTypeCallback extends ApiCallback<BankTypeBean> {
    final StructBuyActivity activity;
    private final Dialog dialog;

    BankTypeCallback(StructBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(ApiResponse<BankTypeBean> response) {
        dialog.dismiss();
        super.onResponse(response);
        if (response.getResult().isSuccess()) {
            // The flags are read on each response, so values stored in AppContext after the screen
            // opened are taken into account.
            boolean isauth = (Boolean) AppContext.getInstance().getValue("is_auth", Boolean.valueOf(false));
            boolean istradepw = (Boolean) AppContext.getInstance().getValue("is_tradpw", Boolean.valueOf(false));
            int trade_type = response.getResult().getTrade_type();
            // Types 0 and 1 need authentication and a trade password first
            if ((trade_type == 0 || trade_type == 1) && (!isauth || !istradepw)) {
                Intent intent = new Intent(activity, ProcessSafe.class);
                intent.putExtra("isauthen", isauth);
                intent.putExtra("istrade", istradepw);
                activity.startActivity(intent);
            } else if (trade_type == 0) {
                activity.startActivity(new Intent(activity, RechargeActivity.class));
            } else if (trade_type == 1) {
                activity.handleStepResult(trade_type);
            } else if (trade_type == 3) {
                // Type 3 acts only on next step "2" (Sina user dialog) or "5" (handed back to the
                // activity); any other step does nothing.
                if ("2".equals(response.getResult().getData().getNextStep())) {
                    DialogUtils.showSinaUserDialog(activity);
                } else if ("5".equals(response.getResult().getData().getNextStep())) {
                    activity.handleStepResult(trade_type);
                }
            } else {
                // Any trade_type other than 0, 1 or 3, for example 2, lands here and shows the
                // update notice.
                DialogUtils.showUpdateNoticeDialog(activity);
            }
        } else {
            ToastUtils.showToast(activity, response.getResult().getMessage());
        }
    }

    @Override
    public void onFailure(ApiResponse<BankTypeBean> response) {
        super.onFailure(response);
        dialog.dismiss();
    }
}
