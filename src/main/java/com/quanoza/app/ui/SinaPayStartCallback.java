/*
 * After a successful pay-start reply, creates a loading dialog on the activity and makes any key
 * on it close the screen. It then starts the order timeout for the stored order id.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.DialogUtils;

class SinaPayStartCallback extends ApiCallback<BaseBean> {
    final SinaRechargeConfirmActivity activity;

    SinaPayStartCallback(SinaRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean> apiResponse) {
        super.onSuccess(apiResponse);
        activity.dialog = DialogUtils.createLoadingDialog(activity);
        // The dialog is assigned to the activity first because PayDialogKeyListener reads
        // activity.dialog when a key arrives.
        activity.dialog.setOnKeyListener(new PayDialogKeyListener(SinaPayStartCallback.this));
        activity.startTimeout(activity.orderId);
    }

    @Override
    public void onFailure(ApiResponse<BaseBean> apiResponse) {
        super.onFailure(apiResponse);
    }
}
