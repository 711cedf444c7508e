/*
 * Adds infinite scrolling to the message center. It forwards scroll events to the pull-to-refresh
 * list. When the footer row comes into view, it requests the next page as an append (type 3).
 */
package com.quanoza.app.ui;

import android.view.View;
import android.widget.AbsListView;

import com.quanoza.app.R;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageCenterActivity activity;

    MessageScrollListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded first so the list's own scroll handling runs even when no messages are loaded.
        activity.listView.onScrollStateChanged(view, scrollState);
        if (activity.messages.size() == 0) {
           return ;
        }
        boolean scrollEnd = false;
        try {
            // The end counts as reached when the footer is the last visible row. If
            // getPositionForView throws, the end counts as not reached.
            if (view.getPositionForView(activity.footerView) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }
        if (scrollEnd) {
            // Loads only when MessageLoadCallback left pageCount at 1 and requestCode at 402.
            if (activity.pageCount != 1) {
                return;
            }
            if (activity.requestCode != 402) {
                return;
            }
            activity.footerMoreText.setText(R.string.load_more);
            activity.footerProgress.setVisibility(View.VISIBLE);
            // 当前pageIndex
            int pageIndex = activity.currentPage / 20;
            if (pageIndex != 0) {
                pageIndex++;
            } else {
                pageIndex = 1;
            }
            activity.loadMessages(pageIndex, 3);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
