/*
 * Click handler that opens LoginActivity through the AccountFragment's host activity and then
 * dismisses its dialog. Getting the activity needs the fragment to still be attached when the
 * button is pressed.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quanoza.app.ui.LoginActivity;

class LoginClickListener
	implements View.OnClickListener
{
	final AccountFragment fragment;
	private final Dialog dialog;

	LoginClickListener(AccountFragment paramAccountFragment,
			Dialog paramDialog)
	{
		this.fragment = paramAccountFragment;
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
