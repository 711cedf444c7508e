/*
 * Title bar that reads the Title styleable attributes, inflates hq_main_title as a child, and
 * fills the title and the two side TextViews from those attributes. The TypedArray is read by
 * index, so the indexes below must match the attribute order in the Title declaration.
 */
package com.quanoza.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;

public class HqTitle extends RelativeLayout {

	/** title */
	public TextView titleView;
	/** left button */
	public TextView leftButton;
	/** right button */
	public TextView rightButton;
	/** title main view */
	public View titleBar;

	public HqTitle(Context context) {
		this(context, null);
	}

	public HqTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	public HqTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initAttributes(AttributeSet attrs) {
		TypedArray ta;
		ta = getContext().getTheme()
				.obtainStyledAttributes(attrs, R.styleable.Title, 0, 0);
		
		titleBar = LayoutInflater.from(getContext()).inflate(
				R.layout.hq_main_title, null);
		// Full screen width by a seventh of it, for example 1080 by 154 px, taken from AppContext
		// rather than from this layout's own size.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				AppContext.screenWidth,AppContext.screenWidth/7);
		titleBar.setBackgroundColor(Color.TRANSPARENT);
		addView(titleBar, titleParams);

		// These lookups work because the inflated bar was added to this layout just above.
		leftButton = (TextView) findViewById(R.id.ib_left);
		rightButton = (TextView) findViewById(R.id.ib_right);
		titleView = (TextView) findViewById(R.id.tv_title);
		// Attribute 1 must reference a color resource; when it is absent, title_text_color is
		// used.
		titleView.setTextColor(getResources().getColor(
				ta.getResourceId(1, R.color.title_text_color)));

		leftButton.setBackgroundColor(Color.TRANSPARENT);
		leftButton.setText(ta.getString(4));
		// Attributes 6 and 7 give the outer padding of the left and right buttons in pixels, 0
		// when absent. Attributes 2 and 3 give their background resources, where 0 removes the
		// background.
		leftButton.setPadding(ta.getDimensionPixelSize(6, 0), 0, 0, 0);
		leftButton.setBackgroundResource(ta.getResourceId(2,
				0));

		rightButton.setBackgroundColor(Color.TRANSPARENT);
		rightButton.setText(ta.getString(5));
		rightButton.setPadding(0, 0,
				ta.getDimensionPixelSize(7, 0), 0);
		rightButton.setBackgroundResource(ta.getResourceId(3,
				0));

		titleView.setText(ta.getString(0));
		 // Recycled only after every index has been read.
		 ta.recycle();

	}

	public void setTitle(String str) {
		titleView.setText(str);
	}

	public TextView getTitleView() {
		return titleView;
	}
	
	/**
	 * Takes a color resource id, not a color value, because it is resolved through
	 * getResources().getColor.
	 */
	public void setTitleColor(int color){
		titleView.setTextColor(getResources().getColor(color));
	}
}
