/*
 * Click listener that finishes the bind-result activity it was built with, which closes that
 * screen on tap.
 */
package com.quanoza.app.ui;

import android.view.View;

class BindCardFinishListener implements View.OnClickListener {
	final BindCardResultActivity activity;

	BindCardFinishListener(final BindCardResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
