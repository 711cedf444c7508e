/*
 * Resets a filter tab when its popup closes. It sets the tab's arrow back to pointing down and
 * hides the view above the list.
 */
package com.quanoza.app.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.quanoza.app.R;

class HandleFilterDismissListener implements PopupWindow.OnDismissListener {
	final HandleActivity activity;
	private final HandleActivity.FilterGroup tab;

	HandleFilterDismissListener(HandleActivity activity,
			HandleActivity.FilterGroup tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onDismiss() {
		// Only the right-hand drawable is set, so the left, top and bottom drawables are cleared.
		tab.anchor.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.arrow_down, 0);
		activity.aboveListView.setVisibility(View.GONE);
	}

}
