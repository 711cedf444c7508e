/*
 * Opens the plan's detail page on tap by starting WebActivity with the plan's URL and the title
 * "详情". The plan is captured when the listener is created, so later changes to the fragment's
 * plans do not change which URL opens.
 */
package com.quanoza.app.fragment;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.ui.WebActivity;

class PlanDetailClickListener implements View.OnClickListener {
    final QuanoZaPlanFragment quanoZaPlanFragment;
    private final FinancialPlanBean planBean;

    PlanDetailClickListener(QuanoZaPlanFragment quanoZaPlanFragment, FinancialPlanBean plan) {
        this.quanoZaPlanFragment = quanoZaPlanFragment;
        this.planBean = plan;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(quanoZaPlanFragment.getActivity(), WebActivity.class);
        intent.putExtra("url", planBean.getUrl());
        intent.putExtra("title", "详情");
        quanoZaPlanFragment.startActivity(intent);
    }
}
