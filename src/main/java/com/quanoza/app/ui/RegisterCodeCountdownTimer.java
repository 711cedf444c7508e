/*
 * Counts down the resend wait on RegisterCodeActivity's code button, then restores the button
 * through resetCodeButton when the time runs out.
 */
package com.quanoza.app.ui;

import android.os.CountDownTimer;

class RegisterCodeCountdownTimer extends CountDownTimer {

	final RegisterCodeActivity activity;

	RegisterCodeCountdownTimer(RegisterCodeActivity registerCodeActivity,
                                      long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = registerCodeActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates the remaining time; for example 59,800 ms left shows 59
		// followed by the resend suffix.
		activity.getCodeButton.setText(new StringBuilder(String.valueOf(
                millisUntilFinished / 1000)).append("秒后重发").toString());
	}

	@Override
	public void onFinish() {
		activity.resetCodeButton();
	}

}
