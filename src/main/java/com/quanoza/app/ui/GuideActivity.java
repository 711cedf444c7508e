/*
 * Shows a swipeable guide of full-screen images with an enter button. While it is built, onCreate
 * also resets stored app data through startApp. initViews fills pages with one image view per
 * drawable, then gives this activity to GuidePagerAdapter and GuidePageChangeListener. The enter
 * button is handled by GuideEnterClickListener.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.common.DatabaseFileCopier;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private ViewPager viewPager;
	private LayoutInflater inflater;
	TextView intoButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		inflater = LayoutInflater.from(this);
		initViews();

		startApp();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.guide_activity_viewpager);
		intoButton = (TextView) findViewById(R.id.guide_activity_into);
		intoButton.setOnClickListener(new GuideEnterClickListener(this));

		// One page per entry in guideImages, so adding a drawable to the array adds a page.
		for (int i = 0; i < guideImages.length; i++) {
			ImageView view = (ImageView) inflater.inflate(R.layout.pager_item,
					null);
			view.setBackgroundDrawable(getResources().getDrawable(
					guideImages[i]));
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			pages.add(view);
		}
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * Field initializers run before onCreate, so both the pages list and the image array exist
	 * when initViews uses them.
	 */
	List<View> pages = new ArrayList<View>();
	int[] guideImages = { R.drawable.guide0, R.drawable.guide1,
			R.drawable.guide2, R.drawable.guide3 };

	private void startApp() {
		try {
			// resetAppState runs only when the version code is above 23, while the database reset
			// runs in every case. Any exception is printed and swallowed, so the guide still
			// shows, but a throw from resetAppState skips the database reset.
			if (AppContext.getInstance().getVersionInfo().versionCode > 23) {
			    AppContext.getInstance().resetAppState();
			}
			new DatabaseFileCopier(this).resetDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
