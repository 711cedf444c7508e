/*
 * Runs one tick of the index screen's timer: it advances the buys ranking list, then the carousel
 * pager, and finally reposts message 606 after two seconds, so a single message keeps the loop
 * going. CarouselPageChangeListener removes and resends 606 around user drags.
 */
package com.quanoza.app.fragment;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler {
    final IndexFragment fragment;

    CarouselHandler(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (fragment.buyAdapter != null) {
            if (!fragment.buyList.isEmpty())
            {
                if (fragment.rankListView.getFirstVisiblePosition() == 20) {
                    fragment.requestUnreadCount();
                }

                // At the last row (first visible position + 1 equals the adapter count),
                // pendingBuys replaces buyList and resetting the adapter starts the list over;
                // otherwise the list scrolls one row height plus 1 px over 1000 ms.
                if (fragment.rankListView.getFirstVisiblePosition() + 1 == fragment.buyAdapter.getCount())
                {
                    fragment.buyList = fragment.pendingBuys;
                    fragment.rankListView.setAdapter(fragment.buyAdapter);
                } else
                {
                    fragment.rankListView.smoothScrollBy(fragment.itemHeight + 1, 1000);
                }
            } else if (!fragment.pendingBuys.isEmpty())
            {
                fragment.buyList = fragment.pendingBuys;
                fragment.buyAdapter.notifyDataSetChanged();
            }
        }
        if (fragment.viewPager != null && fragment.carousels != null && fragment.carousels.size() > 1)
        {
            // The pager only moves with more than one carousel, and a current item of
            // Integer.MAX_VALUE wraps to page 0 instead of incrementing.
            if (fragment.viewPager.getCurrentItem() == 0x7fffffff)
            {
                fragment.viewPager.setCurrentItem(0);
            } else
            {
                fragment.viewPager.setCurrentItem(1 + fragment.viewPager.getCurrentItem());
            }
        }
        // Schedule the next auto-scroll tick
        sendEmptyMessageDelayed(606, 2000L);
    }
}
