/*
 * Shows an account detail screen for one of two products, chosen by the "type" intent extra.
 * initViews reads that extra, sets the title and looks up the text views. onCreate then sends one
 * request, with a loading dialog and flag 257, to the account URL when type is "1" and to the
 * other URL for any other value; both the parser and QuanozaDetailCallback receive this activity.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.QuanozaDetailBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.widget.HqTitle;
import com.quanoza.app.widget.QuanozaScrollView;

public class QuanozaDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private QuanozaScrollView scrollView;
	QuanozaDetailBean detailBean;

	TextView allEarningsText, amountText, earningsText, incomeExperText,
			countExperText;
	String type;
	String stepText;
	String periodText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quanoza_detail_layout);

		// initViews must run before the request because it sets type, which picks the URL; a
		// missing extra leaves type null, which selects QUANOZA_TWO_URL.
		initViews();
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<QuanozaDetailBean>(this).setDialog(dialog)
				.setHost(this)
				.setUrl("1".equals(type) ? ApiUrls.QUANOZA_ACCOUNT_URL
						: ApiUrls.QUANOZA_TWO_URL)
				.setFlags(257)
				.setParser(new JsonResponseParser(
						new QuanozaDetailTypeToken(QuanozaDetailActivity.this)))
				.setCallback(new QuanozaDetailCallback(QuanozaDetailActivity.this))
				
				.execute();
	}

	private void initViews() {

		type = getIntent().getStringExtra("type");
		HqTitle title = (HqTitle) findViewById(R.id.hq_main_title);
		// The comparison is null-safe, so a missing or different type gets the second title.
		if ("1".equals(type)) {
			title.setTitle("火球计划");
		} else {
			title.setTitle("小火球");
		}
		allEarningsText = (TextView) findViewById(R.id.all_earnings);
		amountText = (TextView) findViewById(R.id.amount);
		earningsText = (TextView) findViewById(R.id.earnings);
		incomeExperText = (TextView) findViewById(R.id.tv_income_exper);
		countExperText = (TextView) findViewById(R.id.tv_count_exper);
		
		// Back closes the screen through onClick, while the redeem text uses its own listener.
		findViewById(R.id.ll_left_title).setOnClickListener(this);
		((TextView) findViewById(R.id.quanoza_detail_redemation))
				.setOnClickListener(new RedeemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back view is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
