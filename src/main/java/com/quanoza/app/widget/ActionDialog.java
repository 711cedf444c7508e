/*
 * Builds an event popup in code (a title, an image and two equal-width buttons) and shows it on
 * the main thread's next turn, so the caller can set the title, image and buttons first. The
 * running flag goes false on any dismiss and gates that delayed show, so a dialog closed before
 * its turn never appears. Showing and closing go through AppDialog, which ignores a show once the
 * activity is finishing and a dismiss when nothing is showing.
 */
package com.quanoza.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.loader.request.ImageLoader;

/**
 * 活动弹窗: a title, the event's image and two buttons (left/negative closes, right/positive
 * opens). It shows itself once the code building it has run, and counts as running from when it
 * is built until it is closed.
 */
public class ActionDialog extends AppDialog {

	private final TextView titleText;
	private final ImageView imageView;
	private final TextView leftButton;
	private final TextView rightButton;
	/**
	 * True from construction. Cleared by dismiss, and by showIfAlive when show did not put the
	 * dialog on screen.
	 */
	private boolean running = true;

	public ActionDialog(Context context) {
		// Theme 0 lets Dialog take the default dialog theme of the context.
		super(context, 0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// 12 dp in pixels: at density 2.0 this is 24 px, used on all sides of the title and both
		// buttons.
		int padding = (int) (12 * density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);

		titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleText.setTextColor(Color.BLACK);
		titleText.setPadding(padding, padding, padding, padding);
		content.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setMinimumHeight((int) (120 * density));
		content.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		leftButton = button(context, "关闭", Color.parseColor("#999999"), padding);
		rightButton = button(context, "查看详情", Color.parseColor("#ff5722"), padding);
		// Width 0 with weight 1 on each button splits the row in half between them.
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);
		setContentView(content);

		// This is the default for the left button only. setLeftButton replaces this listener, so a
		// replacement must close the dialog itself if it should. The right button does nothing
		// until setRightButton is called.
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// Posting defers the show until the current main-thread work has finished, including the
		// caller's setters. Calling close() right after construction sets running to false, so the
		// show is skipped.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				showIfAlive();
			}
		});
	}

	private static TextView button(Context context, String text, int color, int padding) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(color);
		button.setPadding(padding, padding, padding, padding);
		return button;
	}

	private void showIfAlive() {
		if (running) {
			show();
			// Not shown when its activity has finished meanwhile.
			running = isShowing();
		}
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	/** Loads the image from its URL into the dialog. */
	public void setImage(String url) {
		new ImageLoader().url(url).into(imageView).execute();
	}

	/** text null keeps the button's own word. */
	public void setLeftButton(String text, View.OnClickListener listener) {
		setButton(leftButton, text, listener);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		setButton(rightButton, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setLeftButton(text, listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	private static void setButton(TextView button, String text, View.OnClickListener listener) {
		// A null text keeps the current word ("关闭" or "查看详情"), but the listener is still set, and
		// a null listener removes the click action.
		if (text != null) {
			button.setText(text);
		}
		button.setOnClickListener(listener);
	}

	/** From construction until closed. */
	public boolean isRunning() {
		return running;
	}

	public boolean isDisplayed() {
		return isShowing();
	}

	public void close() {
		dismiss();
	}

	@Override
	public void dismiss() {
		// Cleared before super.dismiss so that it is false even when AppDialog skips the dismiss
		// because the dialog is not showing yet.
		running = false;
		super.dismiss();
	}
}
