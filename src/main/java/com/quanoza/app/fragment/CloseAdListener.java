/*
 * Close-button handler for the event dialog: it closes the ActionDialog that EventCallback stored
 * in NewPlanFragment.loadingChecker before attaching this listener.
 */
package com.quanoza.app.fragment;

import android.view.View;

class CloseAdListener
	implements View.OnClickListener
{
	final EventCallback callback;

	CloseAdListener(EventCallback paramEventCallback)
	{
		this.callback = paramEventCallback;
	}

	@Override
	public void onClick(View paramView)
	{
		this.callback.fragment.loadingChecker.close();
	}
}
