package com.quanoza.app.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanoza.app.R;
import com.quanoza.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Before
	public void startBackend() {
		BackendServer.start();
	}

	@Test
	public void enteringFromTheGuideEndsTheFirstRun() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		View enter = guide.findViewById(R.id.guide_activity_into);
		assertEquals(View.GONE, enter.getVisibility());
		// the enter button shows on the last page only
		((ViewPager) guide.findViewById(R.id.guide_activity_viewpager)).setCurrentItem(guide.guideImages.length - 1);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// the next start goes straight to the main screen
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Runs every main-looper task due within three seconds, so the start screen has started
		// its next activity before the intent is read.
		shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
