/*
 * Shows the plan list passed in the "finaBean" intent extra through a FinancialPlanAdapter in a
 * pull-to-refresh list, and back closes the screen. No request is made, so the list appears
 * exactly as it was received.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quanoza.app.R;
import com.quanoza.app.adapter.FinancialPlanAdapter;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.widget.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class QuanozaSActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.ll_left_title)
	LinearLayout backButton;
	@ViewInject(R.id.huoqius_lv)
	PullToRefreshListView listView;
	private FinancialPlanAdapter adapter;
	private List<FinancialPlanBean> planList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huoqius);
		initViews();

	}

	private void initViews() {
		planList = (List<FinancialPlanBean>) getIntent().getSerializableExtra(
				"finaBean");
		// Injection must happen before backButton and listView are used, or both fields are still
		// null.
		ViewUtils.inject(this);
		backButton.setOnClickListener(this);
		adapter = new FinancialPlanAdapter(this, planList, R.layout.item_huoqius);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		}
	}
}
