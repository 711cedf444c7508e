/*
 * Shows how much of a struct product can still be bought. On a successful result, the open amount
 * is written to buyLimit and to the activity's structBean, and only then is the purchase view made
 * visible.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.OpenAmountBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class OpenAmountCallback extends ApiCallback<BaseBean<OpenAmountBean>> {
    final StructBuyActivity activity;

    OpenAmountCallback(StructBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean<OpenAmountBean>> apiResponse) {
        super.onSuccess(apiResponse);
        boolean isSuccess = apiResponse.getResult().isSuccess();
        // A non-success result or a failed request leaves structBuyView as it was and shows no
        // message.
        if (isSuccess) {
            activity.buyLimit.setText(apiResponse.getResult().getData().getOpenAmount() + "");
            activity.structBean.setCount(apiResponse.getResult().getData().getOpenAmount());
            activity.structBuyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean<OpenAmountBean>> apiResponse) {
        super.onFailure(apiResponse);
    }
}
