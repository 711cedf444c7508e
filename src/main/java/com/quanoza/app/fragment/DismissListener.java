/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.view.View;

class DismissListener
	implements View.OnClickListener
{
	final MoreFragment fragment;
	private final Dialog dialog;

	DismissListener(MoreFragment paramMoreFragment, Dialog paramDialog)
	{
		this.fragment = paramMoreFragment;
		this.dialog = paramDialog;
	}

	@Override
	public void onClick(View paramView)
	{
		this.dialog.dismiss();
	}
}
