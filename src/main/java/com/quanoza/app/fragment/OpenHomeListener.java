/*
 * Click handler that dismisses its dialog and switches the host to tab 0. The cast needs
 * MyAccountFragment to be attached to a MainActivity, or it throws ClassCastException.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.ui.MainActivity;

class OpenHomeListener
	implements View.OnClickListener
{
	final MyAccountFragment fragment;
	private final Dialog dialog;

	OpenHomeListener(MyAccountFragment paramMyAccountFragment, Dialog paramDialog)
	{
		this.fragment = paramMyAccountFragment;
		this.dialog = paramDialog;
	}

	@Override
	public void onClick(View paramView)
	{
		this.dialog.dismiss();
		((MainActivity) this.fragment.getActivity()).selectTab(0);
	}
}
