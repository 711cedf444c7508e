/*
 * Builds its content in code: a hidden EmptyView and a QuanozaScrollView are added to the content
 * layout, a loading dialog is shown, and one request goes to the account URL. Its callback
 * receives this activity, the dialog and the empty view. onClick opens the period detail screen
 * for a clicked view and passes that view's tag as the period.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanoza.app.R;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.widget.EmptyView;
import com.quanoza.app.widget.QuanozaScrollView;

import java.text.DecimalFormat;

public class QuanozaSDetailActivity extends BaseActivity implements
		View.OnClickListener {

	QuanozaScrollView scrollView;
	private LinearLayout backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huoqius_detail_layout);

		initViews();
	}

	/**
	 * Formats to two decimal places, e.g. 3.456 becomes "3.46".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.00");

	private void initViews() {
		final EmptyView emptyView = new EmptyView(this);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout parent = (LinearLayout) findViewById(R.id.content);
		emptyView.setVisibility(View.GONE);
		// The empty view is added first, so it sits above the scroll view in the linear layout.
		parent.addView(emptyView);
		scrollView = new QuanozaScrollView(this);
		parent.addView(scrollView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The dialog is shown here and then handed to the callback.
		dialog.show();
		new RequestBuilder<>(this)
				.setUrl(ApiUrls.HUOQIUS_ACCOUNT_URL)
				.setParser(new JsonResponseParser(
						new QuanozaSDetailTypeToken(QuanozaSDetailActivity.this)))
				.setCallback(new QuanozaSDetailCallback(QuanozaSDetailActivity.this,
						dialog, emptyView)).execute();

		backButton = (LinearLayout) findViewById(R.id.ll_left_title);
		// Back uses its own listener, so onClick only handles the tagged views.
		backButton.setOnClickListener(new QuanozaSDetailCloseListener(this));
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// Every view that uses this listener must carry an Integer tag; a null tag throws when it
		// is unboxed. The switch has only a default branch, so any id opens the period screen.
		int position = (Integer) obj;
		switch (v.getId()) {
		default:
			Intent intent = new Intent(this, QuanozaSPeriodDetailActivity.class);
			intent.putExtra("period", position);
			startActivity(intent);
		}
	}
}
