/*
 * Opens a screen for a tapped product row, chosen by productType. Types 1 to 4 open their own
 * activities with different extras. Type 5 reads the first entry of paramsList as a
 * FinancialPlanBean and opens BuyActivity with type 2. Only type 5 checks login, and it shows the
 * login dialog instead when the user is signed out.
 */
package com.quanoza.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.bean.PlanBean;
import com.quanoza.app.ui.BuyActivity;
import com.quanoza.app.ui.QuanoZaPlanActivity;
import com.quanoza.app.ui.QuanozaSActivity;
import com.quanoza.app.ui.QuanozaSmallActivity;
import com.quanoza.app.ui.StructActivity;
import com.quanoza.app.utils.DialogUtils;

import java.io.Serializable;

class PlanClickListener implements View.OnClickListener {
	final PlanAdapter outerAdapter;
	private final PlanBean plan;
	
	PlanClickListener(final PlanAdapter outerAdapter, final PlanBean plan) {
		this.outerAdapter = outerAdapter;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (plan.productType) {
		case 1:
			intent.setClass(this.outerAdapter.context,
					QuanoZaPlanActivity.class);
			// proID carries the product type as text, which is always "1" on this branch.
			intent.putExtra("proID", new StringBuilder(
					String.valueOf(plan.productType))
					.toString());
			break;
		case 2:
			intent.setClass(this.outerAdapter.context,
					QuanozaSActivity.class);
			Bundle bundle2 = new Bundle();
			// paramsList must be Serializable at run time, or the cast throws ClassCastException.
			bundle2.putSerializable("finaBean",
					(Serializable) plan.paramsList);
			intent.putExtras(bundle2);
			break;
		case 3:
			intent.setClass(this.outerAdapter.context,
					StructActivity.class);
			break;
		case 4:
			intent.setClass(this.outerAdapter.context,
					QuanozaSmallActivity.class);
			// proID here is always "4", the product type as text.
			intent.putExtra("proID", new StringBuilder(
					String.valueOf(plan.productType))
					.toString());
			intent.putExtra("canbuy",
					plan.openAmountVaule);
			break;
		case 5:
			// paramsList must be non-empty and its first element must be a FinancialPlanBean, or
			// this line throws.
			FinancialPlanBean fb = (FinancialPlanBean) plan.paramsList
					.get(0);

			intent.setClass(this.outerAdapter.context,
					BuyActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("locktime", fb.getLockDayCount());
			intent.putExtra("canbuy",
					plan.openAmountVaule);
			// The value must parse as a float once "%" and "+" are removed, as the adapter shows it.
			// "9.6%+" becomes 9 after truncation.
			intent.putExtra(
					"yearincome",
					(int) Float.parseFloat(plan.yesrInterestVaule
							.replaceAll("%", "").replaceAll("\\+", "")));
			intent.putExtra("expire",
					fb.getLockDate());
			break;
		}
		
		// The intent is fully built before the login check, so a parse or cast failure on type 5
		// is raised even for a signed-out user.
		if (plan.productType == 5) {
			if (!AppContext.getInstance().isLogin()) {
				DialogUtils.showLoginDialogDefault(this.outerAdapter.context);
			}
			else {
				this.outerAdapter.context.startActivity(intent);
			}
		}
		else {
			this.outerAdapter.context.startActivity(intent);
		}
	}
}
