/*
 * Applies a prize-status response to QuanozaSmallActivity. An enabled status shows prizeLayout and
 * hands the status to showPrizeStatus, and also opens the prize dialog when the callback was built
 * with showPrizeDialog. A disabled status hides the layout.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.PrizeStatusBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.DialogUtils;

class PrizeStatusCallback extends
        ApiCallback<BaseBean<PrizeStatusBean>> {
    final QuanozaSmallActivity activity;
    private final boolean showPrizeDialog;

    PrizeStatusCallback(QuanozaSmallActivity activity, boolean showPrizeDialog) {
        super();
        this.activity = activity;
        this.showPrizeDialog = showPrizeDialog;
    }

    @Override
    public void onSuccess(final ApiResponse<BaseBean<PrizeStatusBean>> apiResponse) {
        PrizeStatusBean prizeStatus = apiResponse.getBody().getData();
        if (prizeStatus.enabled) {
            activity.prizeLayout.setVisibility(View.VISIBLE);
            activity.showPrizeStatus(prizeStatus);
            // 显示抽奖
            if (this.showPrizeDialog) {
                DialogUtils.showPrizeDialog(activity,
                        prizeStatus, false);
            }
        } else {
            activity.prizeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<PrizeStatusBean>> apiResponse) {
        // On failure, a request built to show the dialog sets the activity's shakeEnabled to true;
        // a request built without it leaves the flag unchanged.
        if (this.showPrizeDialog) {
            activity.shakeEnabled = true;
        }
    }
}
