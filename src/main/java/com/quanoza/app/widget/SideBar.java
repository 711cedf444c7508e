/*
 * Draws the letters A to Z in 26 equal horizontal bands down the view and turns a touch's y
 * position into one of those bands. onTouchEvent stores the band index in choose, then notifies
 * the listener and shows the letter in the optional TextView, but only when the index changes.
 * onDraw reads choose to paint that letter bold in the selected colour. Lifting or cancelling the
 * touch resets choose, removes the background tint and hides the TextView.
 */
package com.quanoza.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的A-Z索引: touching or sliding over a letter reports it to the
 * OnLetterChangedListener and shows it large in the TextView given by setTextView.
 */
public class SideBar extends View {

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private static final int COLOR_NORMAL = Color.parseColor("#666666");
	private static final int COLOR_SELECTED = Color.parseColor("#3bbd7b");
	private static final int COLOR_TOUCHED_BACKGROUND = Color.parseColor("#33000000");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterChangedListener listener;
	private TextView textView;
	/**
	 * -1 means no letter is touched, so onDraw then paints every letter in the normal colour.
	 */
	private int choose = -1;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextAlign(Paint.Align.CENTER);
		// The 12sp start size, converted to pixels, is an upper bound that onDraw can only lower.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
				.getDisplayMetrics()));
	}

	/** The view that shows the letter being touched. */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellHeight = (float) getHeight() / LETTERS.length;
		// Caps the glyph height at 80% of a band so that neighbouring letters don't overlap, e.g.
		// a 260 px view gives 10 px bands and at most 8 px text. This reads the paint's current
		// size, so a shrink is never undone if the view later grows.
		paint.setTextSize(Math.min(paint.getTextSize(), cellHeight * 0.8f));
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Ascent is negative, so this puts the middle of the ascent-to-descent box at the band's
		// centre.
		float baselineOffset = (cellHeight - metrics.ascent - metrics.descent) / 2;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? COLOR_SELECTED : COLOR_NORMAL);
			paint.setFakeBoldText(i == choose);
			canvas.drawText(LETTERS[i], getWidth() / 2f, i * cellHeight + baselineOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y = 130 in a 260 px view gives 130 / 260 * 26 = 13, the letter N. A y slightly
		// above the top truncates to 0, while points further outside give indexes the range check
		// below ignores.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(COLOR_TOUCHED_BACKGROUND);
			// Moves within the band already chosen don't notify again.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.onLetterChanged(LETTERS[index]);
				}
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		// The redraw covers both branches, since choose and the background may have changed in
		// either.
		invalidate();
		// Claiming every event keeps MOVE and UP coming to this view for the rest of the gesture.
		return true;
	}
}
