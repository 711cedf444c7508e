/*
 * GridView that cannot be scrolled by dragging, while taps still reach it.
 */
package com.quanoza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class LockGrideView extends GridView {

	public LockGrideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LockGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockGrideView(Context context) {
		super(context);
	}
	
	/**
	 * 使gridview无法滚动
	 */
	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		// Move events are swallowed before dispatch, so the grid never sees a drag; down and up
		// still pass through, keeping item clicks.
		if(ev.getAction() == MotionEvent.ACTION_MOVE){ 
			return true; 
		} 
		return super.dispatchTouchEvent(ev); 
	}

}
