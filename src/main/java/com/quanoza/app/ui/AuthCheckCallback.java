/*
 * Handles the server's answer to a trade-type query made from ProcessSafe. A failed result shows
 * the server message as a toast, and a successful one picks the next step from the trade type. The
 * progress dialog is dismissed on both paths: before the base callback runs on success, and after
 * it on failure.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.bean.BankTypeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.DialogUtils;

class AuthCheckCallback extends ApiCallback<BankTypeBean> {
    final ProcessSafe safeActivity;
    private final Dialog progressDialog;

    AuthCheckCallback(ProcessSafe safeActivity, Dialog progressDialog) {
        this.safeActivity = safeActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(ApiResponse<BankTypeBean> response) {
        progressDialog.dismiss();
        super.onSuccess(response);
        if (!response.getResult().isSuccess()) {
            ToastUtils.showToast(safeActivity, response.getResult().getMessage());
        } else {
            // Types 0 and 1 open authentication only when not yet authed. Type 3 does nothing, and
            // any other value shows the update notice, as MoreFragment's BankTypeCallback does.
            switch (response.getResult().getTrade_type()) {
                case 0:
                case 1:
                    // isAuthed is read from the activity when the response arrives, not when the
                    // request was sent.
                    if (!safeActivity.isAuthed) {
                        safeActivity.startActivity(new Intent(safeActivity, AuthenticationActivity.class));
                    }
                    break;
                case 3:
                    break;
                default:
                    DialogUtils.showUpdateNoticeDialog(safeActivity);
                    break;
            }
        }
    }

    @Override
    public void onFailure(ApiResponse<BankTypeBean> response) {
        super.onFailure(response);
        progressDialog.dismiss();
    }
}
