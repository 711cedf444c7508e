/*
 * Loads the plan list reply into NewPlanFragment. A non-empty list replaces plans and refreshes
 * planAdapter, while null or empty data keeps the old rows. Success and error both clear the
 * loading flag and stop planListView's refresh.
 */
package com.quanoza.app.fragment;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.PlanBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.List;

class PlanCallback extends ApiCallback<BaseBean<List<PlanBean>>>
{
	final NewPlanFragment fragment;

	PlanCallback(NewPlanFragment paramNewPlanFragment)
	{
		this.fragment = paramNewPlanFragment;
	}

	@Override
	public void onSuccess(
			ApiResponse<BaseBean<List<PlanBean>>> paramApiResponse)
	{
		// The result's success flag is not read; only the data list decides whether plans change.
		List<PlanBean> localList = paramApiResponse.getResult().getData();
		if ((localList != null) && (localList.size() > 0))
		{
			this.fragment.plans.clear();
			this.fragment.plans.addAll(localList);
			this.fragment.planAdapter.notifyDataSetChanged();
		}
		// Runs on every success, even when the list was left unchanged.
		this.fragment.loading = false;
		this.fragment.planListView.stopRefresh();
	}

	@Override
	public void onError(ApiResponse<BaseBean<List<PlanBean>>> paramApiResponse)
	{
		super.onError(paramApiResponse);
		this.fragment.loading = false;
		this.fragment.planListView.stopRefresh();
	}
}
