/*
 * Handles the reply to a recharge request from StructBuyActivity. The loading dialog is dismissed
 * first on both success and failure. A successful result opens RechageSinaActivity with the
 * SinaRechargeBean as the rechargeBean extra, using the same go_in_y and go_out_alpha animations
 * as the quick-bank path. A failed result toasts the server message.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class SinaRechargeCallback2 extends ApiCallback<BaseBean<SinaRechargeBean>> {
    final StructBuyActivity activity;
    private final Dialog dialog;

    SinaRechargeCallback2(StructBuyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(ApiResponse<BaseBean<SinaRechargeBean>> response) {
        dialog.dismiss();
        super.onResponse(response);
        if (response.getResult().isSuccess()) {
            SinaRechargeBean sinaRechargeBean = response.getResult().getData();
            Intent intent = new Intent();
            intent.setClass(activity, RechageSinaActivity.class);
            // Intent has no putExtra overload for arbitrary objects, so this requires
            // SinaRechargeBean to be Serializable or Parcelable.
            intent.putExtra("rechargeBean", sinaRechargeBean);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
        } else {
            ToastUtils.showToast(activity, response.getResult().getMessage());
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<SinaRechargeBean>> response) {
        super.onFailure(response);
        dialog.dismiss();
    }
}
