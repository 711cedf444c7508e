/*
 * One-shot layout listener that sizes the hot-city grid to three rows once its first child has
 * been measured.
 */
package com.quanoza.app.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class CityAllListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CityAllListActivity activity;

	CityAllListLayoutListener(CityAllListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		int temp = activity.hotCityGrid.getChildAt(0).getHeight();
		ViewGroup.LayoutParams layoutparams = activity.hotCityGrid.getLayoutParams();
		// The grid is three times the first child's height, so 40px cells give a 120px grid.
		layoutparams.height = temp * 3;
		activity.hotCityGrid.setLayoutParams(layoutparams);

		// The listener unregisters after one pass so later layouts don't repeat the resize.
		activity.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
