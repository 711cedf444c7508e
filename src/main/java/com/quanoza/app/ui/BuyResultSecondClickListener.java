/*
 * Click handler that shares the purchase result to the circle through
 * BuyResultActivity.shareToCircle.
 */
package com.quanoza.app.ui;

import android.view.View;

class BuyResultSecondClickListener implements View.OnClickListener {

	final BuyResultActivity activity;

	BuyResultSecondClickListener(BuyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToCircle();
	}
}
