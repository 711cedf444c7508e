/*
 * Fills rows from a list of financial-plan beans using a layout chosen by the caller, which must
 * contain views with the lockupPeriod, interest and openAmount ids. Each bind writes the lock
 * period, the interest cut to a whole percent and the open amount. It also attaches a new
 * FinancialPlanClickListener that holds this adapter and the row's bean, so a tap opens the
 * purchase screen for that plan.
 */
package com.quanoza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.FinancialPlanBean;

import java.util.List;

public class FinancialPlanAdapter extends BaseAdapter {
	private int layoutResId;
	private List<FinancialPlanBean> plans;
	private LayoutInflater inflater;
	/**
	 * Package-private so FinancialPlanClickListener can use it to show the login dialog and start
	 * activities.
	 */
	Context context;

	public FinancialPlanAdapter(Context context, List<FinancialPlanBean> plans,
			int layoutResId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		this.plans = plans;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FinancialPlanViewHolder viewContainer;
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			viewContainer = new FinancialPlanViewHolder();

			viewContainer.lockupPeriodText = (TextView) convertView
					.findViewById(R.id.lockupPeriod);
			viewContainer.interestText = (TextView) convertView
					.findViewById(R.id.interest);
			viewContainer.openAmountText = (TextView) convertView
					.findViewById(R.id.openAmount);

			convertView.setTag(viewContainer);
		} else {
			viewContainer = (FinancialPlanViewHolder) convertView.getTag();
		}

		FinancialPlanBean bean = plans.get(position);

		viewContainer.lockupPeriodText.setText(new StringBuilder(String
				.valueOf(bean.getLockupPeriod())).toString());
		// The int cast drops the fraction, so an interest of 7.8 is shown as "7%".
		viewContainer.interestText.setText(new StringBuilder(String
				.valueOf((int) bean.getInterest())).append("%").toString());
		viewContainer.openAmountText.setText(new StringBuilder(String
				.valueOf(bean.getOpenAmount())).toString());

		// A new listener is attached on every bind, so a recycled row always opens the bean it now
		// shows.
		convertView.setOnClickListener(new FinancialPlanClickListener(this, bean));
		return convertView;
	}

	/**
	 * Static holder for the three text views, stored as the row tag.
	 */
	static class FinancialPlanViewHolder {
		public TextView lockupPeriodText;
		public TextView interestText;
		public TextView openAmountText;
	}
}
