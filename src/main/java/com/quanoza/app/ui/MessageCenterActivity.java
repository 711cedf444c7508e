/*
 * Shows the user's message list with pull-to-refresh and a footer row, loading pages from
 * BASIC_LIST_URL through MessageLoadCallback. onCreate requests page 1, and a refresh requests
 * page 1 again with a different code passed to the callback. normalizeMessages derives the read
 * and due flags of each message. Every exit through finish reports msgCount back to the caller.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.MessageAdapter;
import com.quanoza.app.bean.MessageBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshListView.PullToRefreshListener {
	private static final int REQUEST_CODE_LOAD = 401;
	private static final int REQUEST_CODE_DEFAULT = 402;

	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitle;
	@ViewInject(R.id.ptfListView)
	PullToRefreshListView listView;

	MessageAdapter messageAdapter;

	View footerView;

	TextView footerMoreText;
	ProgressBar footerProgress;

	int pageCount;
	int currentPage;
	List<MessageBean> messages = new ArrayList<MessageBean>();
	int msgCount = 0;
	int requestCode = REQUEST_CODE_DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecenter_activity);
		initViews();
		loadMessages(1, 1);
	}

	private void initViews() {
		ViewUtils.inject(this);
		// 注册点击事件
		rightTitle.setOnClickListener(this);

		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		messageAdapter = new MessageAdapter(listView, this, R.layout.message_items, messages);
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		listView.addFooterView(footerView);
		listView.setAdapter(messageAdapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnScrollListener(new MessageScrollListener(this));
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		loadMessages(1, 2);
	}

	@Override
	public void onClick(View view) {
		if (view == rightTitle) {
			Log.e("当前数量:", msgCount + "");
			Intent i = new Intent();
			i.putExtra("msgCount", msgCount);
			// finish below calls setResult again, so the caller receives code 200 with the same
			// count, not RESULT_OK.
			setResult(RESULT_OK, i);
			finish();
			overridePendingTransition(R.anim.go_out_alpha, R.anim.go_out_y);
		}
	}

	void loadMessages(int page, int requestCode) {
		// The field is always set to REQUEST_CODE_LOAD. The parameter of the same name, 1 on the
		// first load and 2 on refresh, is what goes to MessageLoadCallback.
		this.requestCode = REQUEST_CODE_LOAD;
		new RequestBuilder<>(this)
				.setGetUrl(ApiUrls.BASIC_LIST_URL)
				.addParam("page", page + "")
				.setCallback(new MessageLoadCallback(this, requestCode))
				.setParser(
						new JsonResponseParser(new MessageListTypeToken(this)))
				.execute();
	}
	
	/**
	 * 处理消息
	 */
	final void normalizeMessages(List<MessageBean> messages) {
		for (int i = 0; i < messages.size(); i++) {
			Log.e("是否已读", messages.get(i).getIs_read() + "");
			// Both branches copy is_read into is_read1, so 0 stays 0 and any other value is copied
			// unchanged.
			if (messages.get(i).getIs_read() == 0) {
				messages.get(i).setIs_read1(0);
			} else {
				messages.get(i).setIs_read1(messages.get(i).getIs_read());
			}

			// A due_date of 0 counts as no deadline and is never due; otherwise
			// StringUtils.isValidDate decides.
			if (messages.get(i).getDue_date() == 0
					|| StringUtils.isValidDate(messages.get(i).getDue_date())) {
				// 有效日期
				messages.get(i).setIs_due(false);
			} else {
				messages.get(i).setIs_due(true);
			}

		}
	}

	@Override
	public void finish() {
		// Back and the title button both end here, so every close returns msgCount with result
		// code 200.
		Intent it = new Intent();
		it.putExtra("msgCount", msgCount);
		setResult(200, it);
		super.finish();
	}
}
