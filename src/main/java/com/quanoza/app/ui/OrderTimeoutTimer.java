/*
 * Polls the order by calling queryOrder on every tick. When the countdown runs out, it closes the
 * dialog, tells the user the order is still being processed and closes the screen.
 */
package com.quanoza.app.ui;

import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.utils.CountDownTimer2;

class OrderTimeoutTimer extends CountDownTimer2 {
    final SinaRechargeConfirmActivity activity;

    OrderTimeoutTimer(SinaRechargeConfirmActivity activity, long millis, long interval) {
        super(millis, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.queryOrder();
    }

    @Override
    public void onFinish() {
        activity.dismissDialog();
        ToastUtils.show(activity, "订单处理中, 请稍后查看结果");
        activity.finish();
    }
}
