/*
 * Scroll listener for HandleActivity's record list. It passes every event to the list view and
 * requests the next page when the user stops at the last row.
 */
package com.quanoza.app.ui;

import android.view.View;
import android.widget.AbsListView;

import com.quanoza.app.R;

class HandleScrollListener implements AbsListView.OnScrollListener {
	final HandleActivity activity;

	HandleScrollListener(HandleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forwarded first so the list view still gets scroll-state events while this listener is
		// installed.
		activity.listView.onScrollStateChanged(view, scrollState);
		// if at bottom of listview
		if (activity.records.size() != 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// if more content not load
			if (activity.total == 1) {
				activity.moreText
						.setText(R.string.load_more);
				activity.footerProgress
						.setVisibility(View.VISIBLE);
				activity.loadRecords();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.listView.onScroll(view, firstVisibleItem,
				visibleItemCount, totalItemCount);
	}

};
