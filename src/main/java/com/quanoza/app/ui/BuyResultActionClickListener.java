/*
 * Click handler on BuyResultActivity that starts sharing the result to Weixin through
 * shareToWeixin.
 */
package com.quanoza.app.ui;

import android.view.View;

class BuyResultActionClickListener implements View.OnClickListener {

	final BuyResultActivity activity;

	BuyResultActionClickListener(BuyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToWeixin();
	}
}
