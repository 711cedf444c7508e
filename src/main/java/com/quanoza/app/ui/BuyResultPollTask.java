/*
 * Timer task that asks BuyResultActivity to query the order status on each tick, and skips ticks
 * while orderId is empty.
 */
package com.quanoza.app.ui;

import com.quanoza.app.utils.StringUtils;

import java.util.TimerTask;

class BuyResultPollTask extends TimerTask {

	final BuyResultActivity activity;

	BuyResultPollTask(BuyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!StringUtils.isEmpty(activity.orderId)) {
			activity.queryOrderStatus(activity.orderId);
		}
	}
}
