/*
 * Forwards both scroll callbacks to the activity's own listView so its handling still runs. On a
 * scroll state change, it starts the next page load if the list has rows, the last row is visible,
 * totalPages is 1 and the footer spinner is not already showing.
 */
package com.quanoza.app.ui;

import android.view.View;
import android.widget.AbsListView;

import com.quanoza.app.R;

class StructDetailScrollListener implements AbsListView.OnScrollListener {
    final StructDetailActivity activity;

    StructDetailScrollListener(StructDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.listView.onScrollStateChanged(view, scrollState);
        // Load the next page once the last row is visible
        if (this.activity.dataList.size() != 0 && view.getLastVisiblePosition() == view.getCount() - 1 && this.activity.totalPages == 1
                && this.activity.footerProgress.getVisibility() != View.VISIBLE) {
            // Showing the spinner before loadPage blocks a second request, because the check above
            // rejects a visible spinner. StructDetailLoadCallback hides it again on reply or
            // failure.
            this.activity.footerMoreText.setText(R.string.load_more);
            this.activity.footerProgress.setVisibility(View.VISIBLE);
            this.activity.loadPage(this.activity.page);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
