/*
 * Button listener that finishes QuanoZaPlanActivity.
 */
package com.quanoza.app.ui;

import android.view.View;

class PlanCloseClickListener implements View.OnClickListener {
	final QuanoZaPlanActivity activity;

	PlanCloseClickListener(QuanoZaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
