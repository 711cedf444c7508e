/*
 * Polling loop: each run calls refreshPlan, then reposts itself on uiHandler after 5,000 ms.
 */
package com.quanoza.app.ui;

class QuanozaSmallRefreshTask implements Runnable {
    final QuanozaSmallActivity activity;

    QuanozaSmallRefreshTask(QuanozaSmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPlan();
        activity.uiHandler.postDelayed(this, 5000L);
    }
}
