/*
 * Handles the reply to a quick-bank request from StructBuyActivity. The loading dialog is
 * dismissed before anything else on both paths. On success it passes the bound bank item to
 * RechageLLActivity as the serializable quickBean extra and plays the go_in_y entry animation. On
 * a failed result it toasts the server message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.quanoza.app.R;
import com.quanoza.app.bean.QuickBankBean;
import com.quanoza.app.bean.QuickBankItemBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class QuickBankCallback2 extends ApiCallback<QuickBankBean> {
    final StructBuyActivity activity;
    private final Dialog dialog;

    QuickBankCallback2(StructBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(ApiResponse<QuickBankBean> response) {
        dialog.dismiss();
        super.onResponse(response);
        if (response.getResult().isSuccess()) {
            QuickBankItemBean quickBean = response.getResult().getBindBean();
            Intent intent = new Intent();
            intent.setClass(activity, RechageLLActivity.class);
            Bundle bundle = new Bundle();
            // A null bind bean is stored as a null extra rather than being rejected.
            bundle.putSerializable("quickBean", quickBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // overridePendingTransition is called right after startActivity so it applies to this
            // transition.
            activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
        } else {
            ToastUtils.showToast(activity, response.getResult().getMessage());
        }
    }

    @Override
    public void onFailure(ApiResponse<QuickBankBean> response) {
        super.onFailure(response);
        dialog.dismiss();
    }
}
