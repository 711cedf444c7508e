/*
 * Click handler bound to one FinancialPlanBean that opens WebActivity on that plan's URL, passing
 * it as the "url" extra together with a fixed "title".
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.bean.FinancialPlanBean;

class PlanDetailClickListener2 implements View.OnClickListener {
    final QuanozaSmallActivity activity;

    private final FinancialPlanBean plan;

    PlanDetailClickListener2(QuanozaSmallActivity activity, FinancialPlanBean plan) {
        this.activity = activity;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("url", this.plan.getUrl()).putExtra("title", "详情"));
    }
}
