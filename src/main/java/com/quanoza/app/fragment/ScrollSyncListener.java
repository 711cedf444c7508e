/*
 * One-shot layout listener for MyAccountFragment. After layout it sizes buttonsBar to match
 * stopView, applies the current scroll offset through onScrollPosition, and unregisters itself
 * from headerView's observer.
 */
package com.quanoza.app.fragment;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class ScrollSyncListener
	implements ViewTreeObserver.OnGlobalLayoutListener
{
	final MyAccountFragment fragment;

	ScrollSyncListener(MyAccountFragment paramMyAccountFragment)
	{
		this.fragment = paramMyAccountFragment;
	}

	@Override
	public void onGlobalLayout()
	{
		// The sizes are read here because getWidth and getHeight return zero before the first
		// layout pass.
		this.fragment.buttonsBar.setLayoutParams(new FrameLayout.LayoutParams(
				this.fragment.stopView.getWidth(),
				this.fragment.stopView.getHeight()));
		this.fragment.onScrollPosition(this.fragment.scrollView.getScrollY());
		this.fragment.headerView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}
