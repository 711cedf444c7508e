/*
 * Open-button handler for the event dialog. It closes the ActionDialog in
 * NewPlanFragment.loadingChecker, then opens WebActivity with the first event's link as url and a
 * fixed title.
 */
package com.quanoza.app.fragment;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.bean.Event;
import com.quanoza.app.ui.WebActivity;

import java.util.List;

class OpenEventListener
	implements View.OnClickListener
{
	final EventCallback callback;
	/**
	 * Raw list from EventCallback. Only element 0 is read and cast to Event, and EventCallback
	 * attaches this listener only for a non-empty list.
	 */
	private final List events;

	OpenEventListener(EventCallback paramEventCallback, List paramList)
	{
		this.callback = paramEventCallback;
		this.events = paramList;
	}

	@Override
	public void onClick(View paramView)
	{
		this.callback.fragment.loadingChecker.close();
		Intent localIntent = new Intent(this.callback.fragment.getActivity(),
				WebActivity.class);
		localIntent
				.putExtra("url", ((Event) this.events.get(0)).getLink());
		localIntent.putExtra("title", "活动");
		this.callback.fragment.getActivity().startActivity(localIntent);
	}
}
