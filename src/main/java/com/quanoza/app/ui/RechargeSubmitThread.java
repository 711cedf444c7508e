/*
 * Thread whose only work is posting a RechargeSubmitTask to the activity's handler, so
 * submitRecharge runs on that handler's thread.
 */
package com.quanoza.app.ui;

class RechargeSubmitThread extends Thread {

	final RechargeActivity activity;

	RechargeSubmitThread(RechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}

	@Override
	public void run() {
		activity.handler.post(new RechargeSubmitTask(this));
	}
}
