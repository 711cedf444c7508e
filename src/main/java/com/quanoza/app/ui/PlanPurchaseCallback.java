/*
 * Handles the plan response for QuanozaSmallActivity. Status 512, and any failure other than 513,
 * falls back to the activity's local countdown. A successful body replaces financialPlans and
 * binds its first plan, and an unsuccessful body shows its message as a toast. Both callbacks
 * dismiss loadingDialog when it exists.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class PlanPurchaseCallback extends ApiCallback<BaseBean> {
    final QuanozaSmallActivity activity;

    private final int productType;

    PlanPurchaseCallback(QuanozaSmallActivity activity, int productType) {
        super();
        this.activity = activity;
        this.productType = productType;
    }

    @Override
    public void onSuccess(ApiResponse<BaseBean> apiResponse) {
        boolean success = apiResponse.getBody().isSuccess();
        if (apiResponse.getStatusCode() == 512) {
            activity.startLocalCountDown();
        } else if (success) {
            // Clears the static debugEnabled flag on the activity class once a successful body
            // arrives.
            QuanozaSmallActivity.debugEnabled = false;
            // The raw BaseBean carries no element type, so the data is cast to a plan list
            // unchecked.
            activity.financialPlans = (List<FinancialPlanBean>) apiResponse
                    .getBody().getData();
            // Binds only the first plan, when the data holds any.
            if (!activity.financialPlans.isEmpty()) {
                FinancialPlanBean plan = (FinancialPlanBean) activity.financialPlans.get(0);
                activity.bindPlan(productType, plan, false);
            }
        } else {
            ToastUtils.showToast(activity,
                    apiResponse.getBody().getMessage());
        }
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(ApiResponse<BaseBean> apiResponse) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // Only status 513 goes to the base ApiCallback failure handling; every other failure code
        // starts the local countdown instead.
        if (apiResponse.getStatusCode() == 513) {
            super.onFailure(apiResponse);
        } else {
            activity.startLocalCountDown();
        }
    }
}
