/*
 * Handles the order-creation reply. When data is present, it stores the order id on the activity
 * and starts a 59999 ms countdown. On failure, it cancels codeTimer and restores the code view's
 * label and button state.
 */
package com.quanoza.app.ui;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaOrderBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class SinaOrderCallback extends ApiCallback<BaseBean<SinaOrderBean>> {
    final SinaRechargeConfirmActivity activity;

    SinaOrderCallback(SinaRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<SinaOrderBean>> apiResponse) {
        super.onSuccess(apiResponse);
        // Null data leaves orderId unchanged and starts no countdown.
        if (apiResponse.getResult().getData() != null) {
            activity.orderId = apiResponse.getResult().getData().getOrder_id();
            activity.startCountdown(59999L);
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<SinaOrderBean>> apiResponse) {
        super.onFailure(apiResponse);
        activity.codeTimer.cancel();
        activity.getCodeView.setText(R.string.regist_get_code);
        activity.setCodeButtonState(false);
    }
}
