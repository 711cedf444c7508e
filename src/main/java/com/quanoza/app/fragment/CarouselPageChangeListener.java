/*
 * Keeps the carousel indicator and auto-scroll timer in step with the pager. A selected page
 * checks radio button i modulo the button count, so page 7 with 3 buttons checks button 1. A drag
 * with a nonzero offset cancels pending 606 ticks, and returning to idle reposts one tick after
 * two seconds.
 */
package com.quanoza.app.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {

	final IndexFragment fragment;

	CarouselPageChangeListener(IndexFragment indexfragment) {
		fragment = indexfragment;
	}

	@Override
	public void onPageSelected(int i) {
		((RadioButton) fragment.guideRadioGroup.getChildAt(i
				% fragment.guideRadioGroup.getChildCount())).setChecked(true);
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
		if (f != 0.0F && j != 0) {
			fragment.handler.removeMessages(606);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
		if (i == 0) {
			fragment.handler.removeMessages(606);
			fragment.handler.sendEmptyMessageDelayed(606, 2000L);
		}
	}
}
