/*
 * Handles the reply to a phone-number check made from LoginActivity. A registered number opens
 * NewUserVerificationActivity with that phone and closes the login screen. An unregistered number
 * or a failed check shows a toast instead. The progress dialog is dismissed on every path.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.bean.CheckPhoneBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class CheckPhoneCallback extends ApiCallback<CheckPhoneBean> {
    final LoginActivity activity;
    private final String phone;
    private final Dialog dialog;

    CheckPhoneCallback(LoginActivity activity, String phone, Dialog dialog) {
        this.activity = activity;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResponse<CheckPhoneBean> response) {
        boolean is_success = response.getResult().isSuccess();
        boolean is_exist = response.getResult().isIs_exist();
        // is_exist matters only when the request succeeded. handleType is passed as the string
        // "0", not as an int.
        if (is_success) {
            if (is_exist) {
                Intent intent1 = new Intent(activity, NewUserVerificationActivity.class);
                intent1.putExtra("handleType", "0");
                // 电话号码
                intent1.putExtra("phone", phone);
                activity.startActivity(intent1);
                activity.finish();
            } else {
                ToastUtils.showToast(activity, "此号未被注册");
            }
        } else {
            ToastUtils.showToast(activity, response.getResult().getMessage());
        }
        dialog.dismiss();
    }


    @Override
    public void onError(ApiResponse<CheckPhoneBean> response) {
        // On a transport error the dialog is dismissed before the fixed retry message is shown.
        // Neither onResult nor onError here calls the ApiCallback version.
        dialog.dismiss();
        ToastUtils.showToast(activity, "验证失败，请重试!");
    }
}
