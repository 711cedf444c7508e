/*
 * ScrollView that routes added children into an inner content group sized from the screen width,
 * and reports scroll offsets plus touch down and cancel to a ScrollCallbacks listener.
 */
package com.quanoza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quanoza.app.AppContext;

public class QuanozaScrollView extends ScrollView {

	public interface ScrollCallbacks {
		public void onTouchDown();
		void onScrollPosition(int yPosition);
		public void onTouchCancel();
	}

	private ViewGroup contentView;
	private ScrollCallbacks callbacks;

	/**
	 * Neither XML constructor creates the inner group; contentView stays null until setContentView
	 * is called, and the add methods need it set.
	 */
	public QuanozaScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	public QuanozaScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Only this constructor builds the vertical LinearLayout that fills the scroll view as its
	 * child.
	 */
	public QuanozaScrollView(Context context) {
		super(context);
		initContent();
	}
	
	private void initContent() {
		contentView = new LinearLayout(getContext());
		((LinearLayout) contentView).setOrientation(LinearLayout.VERTICAL);
	    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    addView(contentView, contentParams);
	}
	
	/**
	 * Only records the group as the target for added views; it is not added as a child here.
	 */
	public void setContentView(ViewGroup view){
		contentView = view;
	}
	
	@Override
	public void removeAllViews() {
	    // Clears the content group's children but keeps the group itself; without a group, the
	    // scroll view's own children are removed.
	    if(contentView != null) {
	        contentView.removeAllViews();
	    } else {
	        super.removeAllViews();
	    }
	}

	public ViewGroup getContentView(){
		return contentView;
	}
	
	public void addScaledView(View v,float ratio){
		// Full screen width, with height scaled from it: ratio 0.5 on a 1080 px screen gives 1080
		// by 540.
		contentView.addView(v, AppContext.screenWidth, (int) (AppContext.screenWidth * ratio));
	}
	
	public void addSizedView(View v,float widthRatio,float heightRatio){
		contentView.addView(v, (int) (AppContext.screenWidth * widthRatio), (int) (AppContext.screenWidth * heightRatio));
	}
	
	public void addViewAt(View v,int position, float ratio){
		// Inserts at the given child index of the content group (-1 appends), sized as in
		// addScaledView.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(AppContext.screenWidth,(int) (AppContext.screenWidth * ratio));
		contentView.addView(v,position, contentParams);
	}
	
	public void addViewAtSized(View v,int position,float widthRatio,float heightRatio){
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams((int) (AppContext.screenWidth * widthRatio),(int) (AppContext.screenWidth * heightRatio));
		contentView.addView(v,position, contentParams);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if( callbacks != null ){
			// t is the new vertical scroll offset in pixels.
			callbacks.onScrollPosition(t);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(android.view.MotionEvent ev) {
		if( callbacks != null){
			// The masked action ignores pointer bits. Up is not reported, and every event still
			// reaches the ScrollView for normal scrolling.
			switch( ev.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				callbacks.onTouchDown();
				break;
			case MotionEvent.ACTION_CANCEL:
				callbacks.onTouchCancel();
				break;
			}
		}
	    return super.onTouchEvent(ev);
	};
	
	public void setCallbacks(ScrollCallbacks callbacks) {
		this.callbacks = callbacks;
	}
}
