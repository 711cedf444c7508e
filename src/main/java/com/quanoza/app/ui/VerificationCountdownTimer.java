/*
 * Resend countdown for the code button of NewUserVerificationActivity, built on
 * android.os.CountDownTimer.
 */
package com.quanoza.app.ui;

import android.os.CountDownTimer;

class VerificationCountdownTimer extends CountDownTimer {
    final NewUserVerificationActivity activity;

    VerificationCountdownTimer(NewUserVerificationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are rounded down, so 59,800 ms left shows 59 in front of the resend label.
        activity.getCodeButton.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("秒后重发").toString());
    }

    @Override
    public void onFinish() {
        // At the end, the activity restores the button itself.
        activity.resetGetCodeButton();
    }
}
