/*
 * Handles the struct purchase reply. A successful result opens StructBuyResultActivity with the
 * record id, entered money and success flag, and sets the index and account fragments' needRefresh
 * flags. It then returns to WebActivity and closes the buy screen. A non-success result only
 * closes the dialog, and the dialog is also closed on failure.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;

import com.quanoza.app.AppManager;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.OpenAmountBean;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MyAccountFragment;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class StructBuyCallback extends ApiCallback<BaseBean<OpenAmountBean>> {
    final StructBuyActivity activity;
    private final String money;
    private final Dialog dialog;

    StructBuyCallback(StructBuyActivity activity, String money, Dialog dialog) {
        this.activity = activity;
        this.money = money;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<OpenAmountBean>> result) {
        // Any exception thrown while handling the reply is caught and printed, so it does not
        // leave onSuccess.
        try {
            super.onSuccess(result);
            // Retcode 100 returns here; ApiCallback has dismissed the dialog.
            if (result.getResult().getRetcode() == 100) return;
            boolean isSuccess = result.getResult().isSuccess();
            if (isSuccess) {
                Intent intent = new Intent(activity, StructBuyResultActivity.class);
                intent.putExtra("order_id", result.getResult().getData().getRecordId());
                intent.putExtra("money", money);
                intent.putExtra("success", isSuccess);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.go_in_y, R.anim.go_out_alpha);
                MyAccountFragment.needRefresh = true;
                IndexFragment.needRefresh = true;
                // Pops to WebActivity after starting the result screen, then finishes this
                // activity.
                AppManager.getInstance().popToActivity(WebActivity.class);
                activity.finish();
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<OpenAmountBean>> result) {
        super.onFailure(result);
        dialog.dismiss();
    }
}
