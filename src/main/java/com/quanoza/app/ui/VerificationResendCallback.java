/*
 * Watches the request that sends a verification code. If the server reports failure or the request
 * errors, the activity's get-code button is reset through resetGetCodeButton.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class VerificationResendCallback extends ApiCallback<BaseBean> {
    final NewUserVerificationActivity activity;

    VerificationResendCallback(NewUserVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse<BaseBean> response) {
        // Success is read before the superclass handles the reply. On success the button is left
        // untouched.
        boolean is_success = response.getResult().isSuccess();
        super.onResult(response);
        if (!is_success) {
            activity.resetGetCodeButton();
        }
    }

    @Override
    public void onError(ApiResponse<BaseBean> response) {
        activity.resetGetCodeButton();
        super.onError(response);
    }
}
