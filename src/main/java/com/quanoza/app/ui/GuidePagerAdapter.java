/*
 * PagerAdapter for the guide ViewPager that serves the activity's prebuilt page views. The count
 * comes from guideImages while the views come from pages, so both must have the same length.
 */
package com.quanoza.app.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

// 指引页面数据适配器
class GuidePagerAdapter extends PagerAdapter {

	
	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.guideImages.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key, so an identity comparison
		// matches each view to its key.
		return (arg0 == arg1);
	}

	/**
	 * Removes the view at the same index it was added from, since each position's key is that page
	 * view.
	 */
	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(activity.pages.get(position));
	}

	/**
	 * Adds the stored page full size into the pager and returns that same view as the page key.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(activity.pages.get(position),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		return activity.pages.get(position);
	}

}
