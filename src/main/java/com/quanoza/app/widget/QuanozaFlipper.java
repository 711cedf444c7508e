/*
 * Shows one digit image and flips to a new digit with a two-stage rotation about the X axis. The
 * visible image turns edge-on, then the hidden one receives the new digit and turns back into
 * view. The two ImageViews swap roles on each flip. The flip listener is called on every flipTo
 * call, including ones that change nothing.
 */
package com.quanoza.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanoza.app.R;

public class QuanozaFlipper extends FrameLayout {

	ImageView firstImage;
	ImageView secondImage;
	ImageView defaultImage;

	private Context context;
	ImageView frontImage;
	ImageView backImage;

	int currentIndex = 0;

	/**
	 * Indexed by digit; index 10 repeats nine, so values up to 10 are accepted and larger values
	 * overrun the array.
	 */
	int digitDrawables[] = { R.drawable.zero, R.drawable.one, R.drawable.two,
			R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
			R.drawable.seven, R.drawable.eight, R.drawable.nine,
			R.drawable.nine };

	public interface FlipListener {
		void onFlipped(QuanozaFlipper flipper);
	}

	private FlipListener flipListener;

	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();

	public QuanozaFlipper(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public QuanozaFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.rotating_text, this);
		defaultImage = (ImageView) findViewById(R.id.text_default);
		firstImage = (ImageView) findViewById(R.id.text_frist);
		secondImage = (ImageView) findViewById(R.id.text_second);
		firstImage.setImageResource(digitDrawables[0]);
	}

	public void flipTo(final int nextValue) {
		// Values below 1 or below currentIndex skip the flip but still notify the listener, so a
		// caller waiting on it is not left waiting.
		if (nextValue < 1 || nextValue < currentIndex) {
			if (flipListener != null)
				flipListener.onFlipped(this);
			return;
		}

		// API level 10 and below lack ObjectAnimator, so the digit is swapped in place without
		// animation.
		if (Build.VERSION.SDK_INT <= 10) {
			frontImage = firstImage;
			frontImage.setImageResource(digitDrawables[nextValue]);
			if (flipListener != null)
				flipListener.onFlipped(this);
			
		} else {
			// Whichever image is visible becomes the front that turns away; the hidden one is the
			// back that turns in.
			if (firstImage.getVisibility() == View.GONE) {

				frontImage = secondImage;
				backImage = firstImage;
			} else {
				backImage = secondImage;
				frontImage = firstImage;
			}

			ObjectAnimator animation1 = ObjectAnimator.ofFloat(frontImage,
					"rotationX", 0f, 90f);
			// Each half lasts 41 ms, about 82 ms per flip.
			animation1.setDuration(41);
			animation1.setInterpolator(accelerateInterpolator);
			final ObjectAnimator animation2 = ObjectAnimator.ofFloat(backImage,
					"rotationX", -90f, 0f);
			animation2.setDuration(41);
			animation2.setInterpolator(decelerateInterpolator);

			animation1.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Runs when the front is edge-on at 90°: the back gets the digit, and the
					// front's rotation is reset while hidden so it starts flat next time. The
					// listener fires here, as the second half begins, not when it ends. frontImage
					// and backImage are fields, so a new flipTo call should wait until this point.
					backImage.setImageResource(digitDrawables[nextValue]);
					frontImage.setRotationX(0f);
					frontImage.setVisibility(View.GONE);
					backImage.setVisibility(View.VISIBLE);
					animation2.start();
					if (flipListener != null)
						flipListener.onFlipped(QuanozaFlipper.this);
				}

			});
			animation1.start();
		}

	}

	public void setFlipperListener(FlipListener flipListener) {
		this.flipListener = flipListener;
	}
}
