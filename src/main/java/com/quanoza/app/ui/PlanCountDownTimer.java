/*
 * Countdown that drives the QuanoZaPlanActivity timer. Each tick writes the remaining time as
 * HH:MM:SS into countdownText. Finishing swaps the countdown for the buy button and the overtime
 * layout, hides and resets the reminder checkbox, and cancels any pending alarm.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.app.utils.CountDownTimer2;

class PlanCountDownTimer extends CountDownTimer2 {
    final QuanoZaPlanActivity activity;

    PlanCountDownTimer(QuanoZaPlanActivity activity, long pMillisInFutureTime, long countDownInterval) {
        super(pMillisInFutureTime, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.buyButton.setVisibility(View.VISIBLE);
        activity.countdownLayout.setVisibility(View.GONE);
        activity.overtimeLayout.setVisibility(View.VISIBLE);
        activity.addWarnCheck.setVisibility(View.GONE);
        activity.addWarnCheck.setText("添加提醒");
        activity.countdownText.setText("00:00:00");
        if (activity.alarmBean != null) {
            AlarmUtils.cancelAlarm(activity, activity.alarmBean);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // One second is added before formatting, so the label shows the ceiling of the remaining
        // seconds: 4,500 ms becomes 5,500 and shows 00:00:05 rather than 00:00:04.
        millisUntilFinished += 1000;
        // Whole days are split off but never printed, so a wait of 25 hours (90,000 s) gives day 1
        // and hour 1 and displays as 01:00:00.
        long day = millisUntilFinished / 1000 / 24 / 3600;
        long hour = (millisUntilFinished / 1000 - 24 * 3600 * day) / 3600;
        long minute = (millisUntilFinished / 1000 - 24 * 3600 * day - hour
                * 3600)
                / 60;
        long second = millisUntilFinished / 1000 - day * 24 * 3600 - hour
                * 3600 - minute * 60;
        activity.countdownText
                .setText((hour < 10 ? ("0" + hour) : hour)
                        + ":"
                        + (minute < 10 ? ("0" + minute)
                                : minute)
                        + ":"
                        + (second < 10 ? ("0" + second)
                                : second));
    }
}
