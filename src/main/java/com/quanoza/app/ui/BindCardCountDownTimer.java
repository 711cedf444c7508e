/*
 * Polls the bind status on a countdown. Each tick asks the activity to query the status again.
 * When the countdown ends, it shows a toast saying the order is still processing and closes the
 * activity.
 */
package com.quanoza.app.ui;

import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.utils.CountDownTimer2;

class BindCardCountDownTimer extends CountDownTimer2 {
	final BindCardResultActivity activity;

	BindCardCountDownTimer(final BindCardResultActivity activity, final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		activity.queryBindStatus();
	}

	@Override
	public void onFinish() {
		ToastUtils.showToast(activity, "订单处理中, 请稍后查看结果");
		activity.finish();
	}
}
