/*
 * Logout click handler. It signs the user out through AppContext and sets the static needRefresh
 * flags so MyAccountFragment and IndexFragment reload. It then calls MoreFragment.onResume
 * directly to rerun its resume logic at once, and dismisses the dialog.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.view.View;

import com.quanoza.app.AppContext;

class LogoutListener
	implements View.OnClickListener
{
	final MoreFragment fragment;
	private final Dialog dialog;

	LogoutListener(MoreFragment paramMoreFragment, Dialog paramDialog)
	{
		this.fragment = paramMoreFragment;
		this.dialog = paramDialog;
	}

	@Override
	public void onClick(View paramView)
	{
		AppContext.getInstance().logout();
		MyAccountFragment.needRefresh = true;
		IndexFragment.needRefresh = true;
		this.fragment.onResume();
		this.dialog.dismiss();
	}
}
