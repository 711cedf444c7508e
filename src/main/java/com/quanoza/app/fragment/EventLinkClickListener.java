/*
 * Handles a tap on the event dialog's right button. It closes the dialog, then opens WebActivity
 * on the first event's link with the title "活动", started from the fragment's activity.
 */
package com.quanoza.app.fragment;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.bean.Event;
import com.quanoza.app.ui.WebActivity;

import java.util.List;

class EventLinkClickListener implements android.view.View.OnClickListener {
    final FinancialEventCallback eventCallback;
    private final List events;

    EventLinkClickListener(FinancialEventCallback eventCallback, List events) {
        this.eventCallback = eventCallback;
        this.events=events;
    }

    @Override
    public void onClick(View arg0) {
        eventCallback.financialPlanFragment.loadTask.dismiss();
        Intent intent=new Intent(eventCallback.financialPlanFragment.getActivity(), WebActivity.class);
        // Only the first event is used. The callback creates this listener only for a non-empty
        // list, so index 0 exists.
        intent.putExtra("url", ((Event) events.get(0)).getLink());
        intent.putExtra("title", "活动");
        eventCallback.financialPlanFragment.getActivity().startActivity(intent);

    }
}
