/*
 * Acts on a verified code in NewUserVerificationActivity by routing on its handleType. Values 0
 * and 1 go to AuthenForgetPwEditActivity with the phone, 3 goes to SecuritySetDealPwActivity with
 * isTradePwMode, and any other value only closes the screen.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class VerificationCallback extends ApiCallback<BaseBean> {
    final NewUserVerificationActivity activity;
    private final Dialog dialog;

    VerificationCallback(NewUserVerificationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResponse<BaseBean> response) {
        dialog.dismiss();
        super.onResult(response);

        if (response.getResult().isSuccess()) {
            // The verification screen finishes after every successful check, so going back from
            // the next screen does not return to it. A failed check keeps it open and shows a
            // toast.
            if (activity.handleType == 0 || activity.handleType == 1) {
                Intent intent = new Intent(activity, AuthenForgetPwEditActivity.class);
                intent.putExtra("phone", activity.phone);
                activity.startActivity(intent);
            } else if (activity.handleType == 3) {
                Intent intent = new Intent(activity, SecuritySetDealPwActivity.class);
                intent.putExtra("istrade", activity.isTradePwMode);
                activity.startActivity(intent);
            }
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
