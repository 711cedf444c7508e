/*
 * Placeholder layout, inflated from empty_view into itself, whose whole area is clickable and
 * reports taps to an optional retry listener.
 */
package com.quanoza.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanoza.app.R;

@SuppressLint("NewApi")
public class EmptyView extends RelativeLayout {
	
	public interface OnRetryListener{
		public void onRetry();
	}

	OnRetryListener retryListener;

	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EmptyView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps made before a listener is set are ignored; a later setOnRetryListener call
				// replaces the previous listener.
				if( retryListener != null)
					retryListener.onRetry();
			}
		});
	}
	
	public void onDataLoaded() {
	}
	
	public void notifyRetry(){
	}

	public void setOnRetryListener(OnRetryListener l) {
		this.retryListener = l;
	}

}
