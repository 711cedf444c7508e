/*
 * Drives a countdown on a QuanozaSmallActivity. Each tick writes the remaining time as HH:MM:SS
 * into the activity's countdownText. When the countdown finishes, it swaps the countdown for the
 * buy button and the overtime view, and removes any alarm the activity set.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.app.utils.CountDownTimer2;

class ActivityCountdownTimer extends CountDownTimer2 {
    final QuanozaSmallActivity activity;

    ActivityCountdownTimer(QuanozaSmallActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adds one second so the display rounds up. For example, 3,599,500 ms left becomes
        // 3,600,500, which splits into 0 days, 1 hour, 0 minutes and 0 seconds and shows as
        // 01:00:00. Whole days are split off first, so the hours field only holds what remains
        // after them.
        long millis = millisUntilFinished + 1000;
        long ld = millis / 1000 / (60 * 60 * 24);
        long lh = (millis / 1000 - ld * (60 * 60 * 24)) / (60 * 60);
        long lm = (millis / 1000 - ld * (60 * 60 * 24) - lh * (60 * 60)) / 60;
        long ls = millis / 1000 - ld * (60 * 60 * 24) - lh * (60 * 60) - lm * 60;
        StringBuilder sb = new StringBuilder();
        sb.append((lh >= 10) ? lh : "0" + lh).append(":")
                .append((lm >= 10) ? lm : "0" + lm).append(":")
                .append((ls >= 10) ? ls : "0" + ls);
        activity.countdownText.setText(sb.toString());
    }

    @Override
    public void onFinish() {
        activity.buyButton.setVisibility(View.VISIBLE);
        activity.countdownLayout.setVisibility(View.GONE);
        activity.overtimeLayout.setVisibility(View.VISIBLE);
        activity.warnCheckBox.setVisibility(View.GONE);
        activity.warnCheckBox.setText("添加提醒");

        activity.countdownText.setText("00:00:00");
        // The alarm is removed only when the activity holds one, and AlarmUtils gets the activity
        // as its context.
        if (activity.alarm != null) {
            AlarmUtils.removeAlarm(activity, activity.alarm);
        }
    }
}
