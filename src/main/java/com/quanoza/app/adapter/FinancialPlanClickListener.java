/*
 * Handles a tap on a financial-plan row. If the user is not logged in, it shows the login dialog
 * and stops. Otherwise it starts BuyActivity from the adapter's context, passing the plan's lock
 * period, open amount, whole-number interest and formatted expiry as extras.
 */
package com.quanoza.app.adapter;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.ui.BuyActivity;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;

class FinancialPlanClickListener implements View.OnClickListener {
	final FinancialPlanAdapter outerAdapter;
	
	private final FinancialPlanBean plan;
	FinancialPlanClickListener(final FinancialPlanAdapter outerAdapter,
			final FinancialPlanBean plan) {
		this.outerAdapter = outerAdapter;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		if (!AppContext.getInstance().isLogin()) {
			DialogUtils.showLoginDialogDefault(this.outerAdapter.context);
			return;
		}
		Intent intent = new Intent(this.outerAdapter.context,
				BuyActivity.class);
		// PlanClickListener passes type 2 to the same activity, so BuyActivity receives 1 from
		// this path.
		intent.putExtra("type", 1);
		intent.putExtra("locktime", new StringBuilder(String
				.valueOf(plan.getLockupPeriod()))
				.toString());
		intent.putExtra("canbuy", plan.getOpenAmount());
		// Truncated in the same way as the row text, so 7.8 arrives as 7.
		intent.putExtra("yearincome",(int) plan.getInterest());
		intent.putExtra("expire",
				StringUtils.formatDate(plan.getExpire()));
		this.outerAdapter.context.startActivity(intent);
	}

}
