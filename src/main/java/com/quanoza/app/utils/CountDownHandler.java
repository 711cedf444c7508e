package com.quanoza.app.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class CountDownHandler extends Handler {

	final CountDownTimer2 timer;

	CountDownHandler(CountDownTimer2 timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		// Same lock as start(), so a restart cannot change stopTimeMillis mid-tick.
		synchronized (timer) {
			final long millisLeft = timer.stopTimeMillis
					- SystemClock.elapsedRealtime();

			// Less than one interval left: the final message is posted before onTick, timed to
			// land at the stop time.
			if (millisLeft <= 0) {
				timer.onFinish();
				return;
			} else if (millisLeft < timer.countDownInterval) {
				// less than one interval left: delay until done
				sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
				timer.onTick(millisLeft);
				return;
			}

			long lastTickStart = SystemClock.elapsedRealtime();
			timer.onTick(millisLeft);

			// take into account user's onTick taking time to execute
			long delay = lastTickStart + timer.countDownInterval
					- SystemClock.elapsedRealtime();

			// special case: user's onTick took more than interval to
			// complete, skip to next interval
			while (delay < 0)
				delay += timer.countDownInterval;

			sendMessageDelayed(obtainMessage(MSG_TICK), delay);
		}
	}

	private static final int MSG_TICK = 1;

}
