/*
 * Polling loop: each run reloads through checkLoginAndLoad, then reposts itself on uiHandler five
 * seconds later.
 */
package com.quanoza.app.ui;

/**
 * 定时刷新任务
 */
class PlanRefreshTask implements Runnable {
    final QuanoZaPlanActivity activity;

    PlanRefreshTask(QuanoZaPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkLoginAndLoad();
        activity.uiHandler.postDelayed(this, 5000L);
    }
}
