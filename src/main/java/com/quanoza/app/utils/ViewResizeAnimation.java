package com.quanoza.app.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Resizes targetView by a fixed delta over the duration. The interpolator runs the value from 1
 * down to 0, so the view goes from its size at start to startHeight/startWidth. The optional fade
 * views follow it, the fade-in view rising as the value falls, and the listener gets the value.
 */
public class ViewResizeAnimation extends Animation implements Runnable {

	public interface ProgressListener {
		public void onProgress(float progress);
	};

	public static final int MODE_SHRINK = 0;
	public static final int MODE_GROW = 2;
	private View targetView;
	private int startHeight = 0;
	private int startWidth = 0;
	private int heightDelta = 0;
	private int widthDelta = 0;
	private int widthMode = 0;
	private int heightMode = 0;
	private ProgressListener progressListener;
	private long startOffset;
	private View fadeInView;
	private View fadeOutView;

	public ViewResizeAnimation(final int duration, final int widthDelta, final int heightDelta) {
		this.heightDelta = heightDelta;
		this.widthDelta = widthDelta;
		widthMode = heightMode = MODE_SHRINK;
		setDuration(duration);
	}

	public ViewResizeAnimation(final int duration) {
		widthMode = heightMode = MODE_SHRINK;
		setDuration(duration);
	}

	public ViewResizeAnimation(final int duration, final int widthDelta, final int widthMode, final int heightDelta, final int heightMode) {
		this.heightDelta = heightDelta;
		this.widthDelta = widthDelta;
		this.widthMode = widthMode;
		this.heightMode = heightMode;
		setDuration(duration);
	}

	public View getFadeInView() {
		return fadeInView;
	}

	public void setFadeInView(View fadeInView) {
		this.fadeInView = fadeInView;
	}

	public View getFadeOutView() {
		return fadeOutView;
	}

	public void setFadeOutView(View fadeOutView) {
		this.fadeOutView = fadeOutView;
	}

	@Override
	protected void ensureInterpolator() {
		if (getInterpolator() == null) {
			// Installed only when no interpolator was set, so a custom one replaces the 1-to-0
			// curve that every size and alpha step here relies on.
			setInterpolator(new InverseQuadInterpolator(this));
		}
	}

	@Override
	protected void applyTransformation(float i, Transformation t) {
		// targetView is set only by startResizeFull and must already have layout params.
		ViewGroup.LayoutParams lp = targetView.getLayoutParams();
		// startHeight/startWidth are the end sizes: a growing side comes up to them, a shrinking one
		// down.
		lp.height = startHeight + (int) (heightDelta * i) * (heightMode == MODE_GROW ? -1 : 1);
		lp.width = startWidth + (int) (widthDelta * i) * (widthMode == MODE_GROW ? -1 : 1);
		// setAlpha needs API 11. i falls from 1 to 0, so fadeInView's alpha rises as 1 - i.
		if ((fadeInView != null || fadeOutView != null) && Build.VERSION.SDK_INT > 10) {
			if (fadeInView != null) fadeInView.setAlpha(1f - i);
			if (fadeOutView != null) fadeOutView.setAlpha(i);
		}
		targetView.setLayoutParams(lp);
		if (progressListener != null) {
			progressListener.onProgress(i);
		}
		// The int casts truncate, so this can end the animation early once every delta times i is
		// below 1.
		if (lp.height == startHeight && lp.width == startWidth) {
			cancel();
		}
	}

	/**
	 * Stored here and not passed to super, so the framework applies no offset of its own. The
	 * delay comes only from postDelayed in startResizeFull.
	 */
	public void setStartOffset(final long startOffset) {
		this.startOffset = startOffset;
	}

	/** The framework reads this too, so it gets its own offset (none) and not the posted delay. */
	@Override
	public long getStartOffset() {
		return super.getStartOffset();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Called with the view's size when the animation starts. Shrinking a 300 high view by 100
		// gives startHeight 200, so the height goes 300 to 200.
		startHeight = computeTargetSize(heightMode, heightDelta, height);
		startWidth = computeTargetSize(widthMode, widthDelta, width);
	}

	protected int computeTargetSize(final int mode, final int delta, final int def) {
		int target = 0;
		if (mode == MODE_GROW) {
			target = def + delta;
		} else {
			// Any mode other than MODE_GROW shrinks. The result is clamped, so 50 minus 80 gives
			// 0.
			target = Math.max(0, def - delta);
		}
		return target;
	}

	public void startResize(final View v, final int widthDelta, final int heightDelta) {
		startResizeFull(v, widthDelta, MODE_SHRINK, heightDelta, MODE_SHRINK, 0);
	}

	public void startResizeDelayed(final View v, final int widthDelta, final int heightDelta, final long offset) {
		startResizeFull(v, widthDelta, MODE_SHRINK, heightDelta, MODE_SHRINK, offset);
	}

	public void startResizeFull(final View v, final int widthDelta, final int widthMode, final int heightDelta, final int heightMode, final long offset) {
		targetView = v;
		this.heightDelta = heightDelta;
		this.widthDelta = widthDelta;
		this.widthMode = widthMode;
		this.heightMode = heightMode;
		// A zero offset keeps any earlier one, so a later call still waits for that delay.
		if (offset > 0) setStartOffset(offset);
		long delay = startOffset;
		if (delay > 0) {
			v.postDelayed(this, delay);
		} else {
			v.startAnimation(this);
		}
	}

	@Override
	public void run() {
		targetView.startAnimation(this);
	}

	public ProgressListener getListener() {
		return progressListener;
	}

	public void setListener(ProgressListener listener) {
		this.progressListener = listener;
	}

}
