/*
 * Click handler that dismisses its dialog and switches the host to tab 0. The cast needs the
 * fragment to be attached to a MainActivity; any other host throws ClassCastException.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.ui.MainActivity;

class HomeClickListener
	implements View.OnClickListener
{
	final AccountFragment fragment;
	private final Dialog dialog;

	HomeClickListener(AccountFragment paramAccountFragment,
			Dialog paramDialog)
	{
		this.fragment = paramAccountFragment;
		this.dialog = paramDialog;
	}

	@Override
	public void onClick(View paramView)
	{
		this.dialog.dismiss();
		((MainActivity) this.fragment.getActivity()).selectTab(0);
	}
}
