package com.quanoza.app.utils;

import android.os.Handler;
import android.os.SystemClock;

/**
 * The handler is built at construction with Handler's no-arg constructor, so the timer must be
 * created on a thread with a Looper. Callbacks arrive on that thread.
 */
public abstract class CountDownTimer2 {

	/**
	 * Duration of the countdown in millis.
	 */
	private final long millisInFuture;

	/**
	 * The interval in millis that the user receives callbacks
	 */
	final long countDownInterval;

	long stopTimeMillis;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to {@link
	 *            #start()} until the countdown is done and {@link #onFinish()}
	 *            is called.
	 * @param countDownInterval
	 *            The interval along the way to receive
	 *            {@link #onTick(long)} callbacks.
	 */
	public CountDownTimer2(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {
		// Only pending ticks are removed, and onFinish is not called.
		handler.removeMessages(MSG_TICK);
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final CountDownTimer2 start() {
		// A non-positive duration calls onFinish at once on the caller's thread and posts no tick.
		if (millisInFuture <= 0) {
			onFinish();
		} else {
			// elapsedRealtime is unaffected by wall-clock changes and keeps counting through deep
			// sleep.
			stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
			handler.sendMessage(handler.obtainMessage(MSG_TICK));
		}
		return this;
	}

	/**
	 * Callback fired on regular interval.
	 *
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	private Handler handler = new CountDownHandler(this);

	/**
	 * Must equal CountDownHandler.MSG_TICK, or cancel would not remove the handler's ticks.
	 */
	private static final int MSG_TICK = 1;
}
