package com.quanoza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 滚动公告: the notices are its child views (from the layout); each scrolls up out of sight as the
 * next comes in, every few seconds, from when it is attached until stop.
 */
public class PublicNoticeView extends ViewFlipper {

	private static final int INTERVAL_MS = 3000;
	private static final int SCROLL_MS = 500;

	public PublicNoticeView(Context context) {
		this(context, null);
	}

	public PublicNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInAnimation(scroll(1f, 0f));
		setOutAnimation(scroll(0f, -1f));
		setFlipInterval(INTERVAL_MS);
		setAutoStart(true);
	}

	private static Animation scroll(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(SCROLL_MS);
		return animation;
	}

	/** With no notices there is nothing to scroll to. */
	@Override
	public void showNext() {
		if (getChildCount() > 0) {
			super.showNext();
		}
	}

	/** Stops the scrolling; the notice showing stays. */
	public void stop() {
		stopFlipping();
	}
}
