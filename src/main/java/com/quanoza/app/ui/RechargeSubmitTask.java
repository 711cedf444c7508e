/*
 * Runnable posted by RechargeSubmitThread that calls RechargeActivity.submitRecharge with the
 * order fields read from the activity and its static orderId and amount.
 */
package com.quanoza.app.ui;

class RechargeSubmitTask implements Runnable {

	final RechargeSubmitThread rechargeSubmitThread;

	RechargeSubmitTask(RechargeSubmitThread rechargeSubmitThread) {
		this.rechargeSubmitThread = rechargeSubmitThread;
	}

	public void run() {
		// The amount string is parsed as an int and multiplied by 100 before being turned back
		// into a string; for example "25" becomes "2500". A value such as "25.5" makes parseInt
		// throw NumberFormatException.
		rechargeSubmitThread.activity.submitRecharge(rechargeSubmitThread.activity,
                RechargeActivity.orderId, rechargeSubmitThread.activity.cell,
                rechargeSubmitThread.activity.merchantId, rechargeSubmitThread.activity.extraInfo, ""
                        + Integer.parseInt(RechargeActivity.amount) * 100,
                rechargeSubmitThread.activity.productId, rechargeSubmitThread.activity.merchantName,
                rechargeSubmitThread.activity.orderTitle, rechargeSubmitThread.activity.params,
                rechargeSubmitThread.activity.merchantUrl, rechargeSubmitThread.activity);
	}
}
