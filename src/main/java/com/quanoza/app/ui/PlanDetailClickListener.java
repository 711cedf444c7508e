/*
 * Opens the clicked plan's page in WebActivity. It passes the plan's URL and a fixed "details"
 * title as extras.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.bean.FinancialPlanBean;

class PlanDetailClickListener implements View.OnClickListener {
	final QuanoZaPlanActivity activity;
	private final FinancialPlanBean plan;

	PlanDetailClickListener(QuanoZaPlanActivity activity,
			FinancialPlanBean plan) {
		this.activity = activity;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				WebActivity.class).putExtra(
				"url", plan.getUrl())
				.putExtra("title", "详情"));
	}

}
