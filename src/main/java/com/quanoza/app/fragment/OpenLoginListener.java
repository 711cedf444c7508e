/*
 * Click handler that opens LoginActivity through MyAccountFragment's host activity, then dismisses
 * its dialog. The fragment must still be attached, because getActivity supplies both the intent
 * context and the caller.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quanoza.app.ui.LoginActivity;

class OpenLoginListener
	implements View.OnClickListener
{
	final MyAccountFragment fragment;
	private final Dialog dialog;

	OpenLoginListener(MyAccountFragment paramMyAccountFragment, Dialog paramDialog)
	{
		this.fragment = paramMyAccountFragment;
		this.dialog = paramDialog;
	}

	@Override
	public void onClick(View paramView)
	{
		Intent localIntent = new Intent(this.fragment.getActivity(),
				LoginActivity.class);
		this.fragment.getActivity().startActivity(localIntent);
		this.dialog.dismiss();
	}
}
