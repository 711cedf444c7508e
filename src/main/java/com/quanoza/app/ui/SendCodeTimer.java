/*
 * Countdown for BindCardActivity's get-code button: each tick shows the seconds left, and the
 * finish restores the label and turns sending off.
 */
package com.quanoza.app.ui;

import com.quanoza.app.R;
import com.quanoza.app.utils.CountDownTimer2;

class SendCodeTimer extends CountDownTimer2{
	final BindCardActivity activity;
	SendCodeTimer(BindCardActivity self,long millisInFuture, long countDownInterval){
		super(millisInFuture, countDownInterval);
		this.activity=self;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Adds one second so truncating division never shows 0 while time remains, e.g. 4,400 ms
		// left becomes 5,400 and shows 05.
		millisUntilFinished += 1000;
		long day = millisUntilFinished / 1000 / 60 / 60 / 24;
		long hour = (millisUntilFinished / 1000 - day * 24 * 60 * 60) / 60 / 60;
		// Despite its name, min holds the whole seconds left within the current hour; for 60,400
		// ms after the shift it is 60.
		long min = millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60;
		long s = min;
		String stime = "" + s;
		// Pads single digits to two characters, so 5 becomes "05".
		if (s < 10) {
			stime = "0" + s;
		}
		activity.getCodeButton.setText(stime + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText(R.string.regist_get_code);
		activity.setSendingState(false);
	}
}
