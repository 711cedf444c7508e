/*
 * Page listener for the guide ViewPager. It shows the enter button only while the last guide page
 * is selected.
 */
package com.quanoza.app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// 判断是否是最后一页，若是则显示按钮
		if (position == activity.guideImages.length - 1) {
			// With 4 guide images only position 3 shows the button; swiping back to position 2
			// hides it again.
			activity.intoButton.setVisibility(View.VISIBLE);
		} else {
			activity.intoButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}
}
