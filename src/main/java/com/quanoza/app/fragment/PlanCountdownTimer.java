/*
 * Drives the plan's start countdown for QuanoZaPlanFragment. Each tick writes the remaining time
 * into countdownText as hours:minutes:seconds. When time runs out, it swaps the countdown for the
 * open-sale layout, shows the buy button, hides the reminder checkbox and cancels any reminder
 * alarm.
 */
package com.quanoza.app.fragment;

import android.view.View;

import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.app.utils.CountDownTimer2;

class PlanCountdownTimer extends CountDownTimer2 {
    final QuanoZaPlanFragment quanoZaPlanFragment;

    PlanCountdownTimer(QuanoZaPlanFragment quanoZaPlanFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.quanoZaPlanFragment = quanoZaPlanFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // one extra second so the display rounds up; shown as hh:mm:ss
        millisUntilFinished = millisUntilFinished + 1000;
        // Days are split off and folded back into the hours shown. E.g. a tick of
        // 90,060,000 ms becomes 90,061 s, which is 1 day, 1 h, 1 min, 1 s, shown as "25:01:01".
        long day = millisUntilFinished / 1000 / (24 * 60 * 60);
        long hour = ((millisUntilFinished / 1000) - day * (24 * 60 * 60)) / (60 * 60);
        long minute = ((millisUntilFinished / 1000) - day * (24 * 60 * 60) - hour * (60 * 60)) / (60);
        long second = (millisUntilFinished / 1000) - day * (24 * 60 * 60) - hour * (60 * 60) - minute * (60);
        // Hours are not capped at 24, so a wait of 2 days and 1 hour shows as "49:00:00" rather
        // than wrapping. Values below 10 get a leading zero.
        hour = hour + day * 24;
        quanoZaPlanFragment.countdownText.setText((hour >= 10 ? hour : "0" + hour) + ":"
                + (minute >= 10 ? minute : "0" + minute) + ":" + (second >= 10 ? second : "0" + second));
    }

    @Override
    public void onFinish() {
        quanoZaPlanFragment.buyButton.setVisibility(View.VISIBLE);
        quanoZaPlanFragment.countdownLayout.setVisibility(View.GONE);
        quanoZaPlanFragment.overtimeLayout.setVisibility(View.VISIBLE);
        quanoZaPlanFragment.addWarnCheckBox.setVisibility(View.GONE);
        quanoZaPlanFragment.addWarnCheckBox.setText("添加提醒");

        quanoZaPlanFragment.countdownText.setText("00:00:00");
        // Any reminder set through the checkbox is cancelled once the countdown ends. The checkbox
        // label was reset to its add text above.
        if (quanoZaPlanFragment.alarmBean != null) {
            AlarmUtils.cancelAlarm(quanoZaPlanFragment.getActivity(), quanoZaPlanFragment.alarmBean);
        }
    }
}
