/*
 * Robolectric test of LockPatternView. It lays the view out at 300 by 300, installs a listener
 * that keeps only the completed pattern, and feeds it MotionEvents built by touch. A drawn path is
 * serialized, compared with parsed keys, and after disableInput further touches must produce no
 * pattern.
 */
package com.quanoza.app.widget;

import android.view.MotionEvent;

import com.quanoza.app.widget.LockPatternView.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

	/**
	 * Set by onPatternComplete; it is reset to null before the disabled-input check, so a null
	 * afterwards means nothing completed.
	 */
	private List<Cell> completed;

	/** 300 x 300: cell centres at 50, 150 and 250. */
	private LockPatternView newView() {
		LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 300, 300);
		view.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternStart() {
			}

			@Override
			public void onPatternCleared() {
			}

			@Override
			public void onPatternCellAdded(List<Cell> pattern) {
			}

			@Override
			public void onPatternComplete(List<Cell> pattern) {
				completed = pattern;
			}
		});
		return view;
	}

	private static void touch(LockPatternView view, int action, float x, float y) {
		// A single-pointer event at (x, y) with zero times and meta state; it is recycled once
		// dispatched.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void drawnPatternMatchesWhatSetupSavedAndNothingElse() {
		LockPatternView view = newView();
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 250);
		touch(view, MotionEvent.ACTION_MOVE, 150, 250);
		touch(view, MotionEvent.ACTION_UP, 150, 250);

		// a straight line over a cell takes that cell in too
		String saved = LockPatternView.serializePattern(completed);
		// Cells number row by row from 0 at top-left. The path starts at 0, crosses 1 on its way
		// to 2, crosses 5 on its way to 8, then ends at 7, giving "012587".
		assertEquals("012587", saved);
		// LockActivity compares the drawn list with the parsed saved key
		assertEquals(completed, LockPatternView.parsePattern(saved));
		assertFalse(completed.equals(LockPatternView.parsePattern("785210")));
		assertFalse(completed.equals(LockPatternView.parsePattern(null)));

		// once input is disabled (a setup error) nothing more is drawn
		completed = null;
		view.disableInput();
		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_UP, 250, 250);
		assertNull(completed);
	}
}
