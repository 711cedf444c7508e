/*
 * Shows StructBean items from the structure endpoint in a PullToRefreshListView. The adapter is
 * given the same structs list the activity holds, and the response goes to StructListCallback
 * through a parser using StructListTypeToken, both built with this activity. Loading starts from
 * onResume and from pull-to-refresh, and both go through loadData.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.StructAdapter;
import com.quanoza.app.bean.StructBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.widget.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class StructActivity extends BaseActivity implements
		PullToRefreshListView.PullToRefreshListener {
	StructAdapter adapter;
	@ViewInject(R.id.struct_lv)
	PullToRefreshListView listView;
	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.struct_title)
	TextView titleView;
	@ViewInject(R.id.struct_con)
	TextView contentView;
	List<StructBean> structs = new ArrayList<StructBean>();
	/**
	 * Set before the request is sent, so later onResume or onRefresh calls return without a new
	 * request, whatever the first request's outcome.
	 */
	boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_struct);
		initViews();
	}

	private void initViews() {
		ViewUtils.inject(this);
		listView.setOnRefreshListener(this);
		adapter = new StructAdapter(this, structs);
		listView.setAdapter(adapter);
		leftTitleLayout.setOnClickListener(new StructCloseListener(
				this));
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		if (loaded)
			return;
		loaded = true;
		new RequestBuilder<>(this)
				.get(ApiUrls.QUANOZA_STRUCTURE_URL)
				.callback(new StructListCallback(this))
				.parser((new JsonResponseParser(
						new StructListTypeToken(this)))).execute();
	}

	@Override
	public void onRefresh() {
		// Goes through the same once-only guard, so after the first load a pull sends no further
		// request.
		loadData();
	}

}
