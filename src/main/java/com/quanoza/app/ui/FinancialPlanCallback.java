/*
 * Handles the financial-plan reply for QuanoZaPlanActivity. It writes the returned list into the
 * activity's planList and binds the first plan using the type given at construction. Status codes
 * take priority over the result flag: certain statuses fall back to the activity's local countdown
 * instead of using data. The activity's loading dialog is dismissed on every path when it exists.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.image.ApiCallback;

import java.util.List;

class FinancialPlanCallback extends ApiCallback<BaseBean> {
	final QuanoZaPlanActivity activity;
	private final int type;

	FinancialPlanCallback(QuanoZaPlanActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> response) {
		boolean success = response.getResult().isSuccess();
		// Status 512 is checked before the success flag, so a 512 reply starts the local countdown
		// and binds no plan even when isSuccess is true.
		if (response.getStatus() == 512) {
			activity.startLocalCountdown();
		} else if (success) {
			// Cleared only on a successful load, so a failed or 512 reply leaves the static
			// first-run flag as it was.
			QuanoZaPlanActivity.sFirstRun = false;
			activity.planList = (List<FinancialPlanBean>) response
					.getResult().getData();
			// Only the first plan is bound, when the data holds any.
			if (!activity.planList.isEmpty()) {
				FinancialPlanBean plan = activity.planList.get(0);
				activity.bindPlan(type, plan, false);
			}
		} else {
			ToastUtils.showToast(activity,
					response.getResult().getMessage());
		}
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> response) {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		// Only status 513 goes to the base failure handling; any other failure status falls back
		// to the local countdown, the same as a 512 success.
		if (response.getStatus() == 513) {
			super.onFailure(response);
		} else {
			activity.startLocalCountdown();
		}
	}

}
