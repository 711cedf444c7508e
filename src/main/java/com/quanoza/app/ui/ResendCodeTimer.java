/*
 * Counts down on getCodeView, showing the remaining seconds with the "秒后重发" label on each tick.
 * When time runs out, it restores the regist_get_code label and resets the code button state.
 */
package com.quanoza.app.ui;

import com.quanoza.app.R;
import com.quanoza.app.utils.CountDownTimer2;

class ResendCodeTimer extends CountDownTimer2 {
    final SinaRechargeConfirmActivity activity;

    ResendCodeTimer(SinaRechargeConfirmActivity activity, long millis, long interval) {
        super(millis, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // One second is added before the whole-second division. For example, 58999 ms left becomes
        // 59999 and shows "59秒后重发", while 8000 becomes 9000 and shows "09秒后重发".
        millisUntilFinished += 1000;
        long day = millisUntilFinished / 1000 / 86400;
        long hour = (millisUntilFinished / 1000 - day * 86400) / 3600;
        long min = (millisUntilFinished / 1000) - day * 86400 - hour * 3600;
        long sec = min;
        activity.getCodeView.setText(((sec >= 10) ? sec : ("0" + sec)) + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.getCodeView.setText(R.string.regist_get_code);
        activity.setCodeButtonState(false);
    }
}
