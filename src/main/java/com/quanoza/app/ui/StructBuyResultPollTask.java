/*
 * Timer task that re-queries the purchase order through queryOrder on each tick, skipping ticks
 * while orderId is empty. StructBuyResultCallback stops the timer once a final status arrives.
 */
package com.quanoza.app.ui;

import java.util.TimerTask;

import com.quanoza.app.utils.StringUtils;

class StructBuyResultPollTask extends TimerTask {
    final StructBuyResultActivity activity;

    StructBuyResultPollTask(StructBuyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!StringUtils.isEmpty(this.activity.orderId)) {
            this.activity.queryOrder(this.activity.orderId);
        }
    }
}
