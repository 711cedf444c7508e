package com.quanoza.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.quanoza.app.service.HQPushIntentService;

/**
 * Receives a push message (extra "body") and hands it to HQPushIntentService, keeping the CPU awake
 * for 5 s (WakeLockHandler) so the service gets to run.
 */
public class PushReceiver extends BroadcastReceiver {

	PowerManager.WakeLock wakeLock;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (wakeLock == null) {
			wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "quanoza:push");
			wakeLock.setReferenceCounted(false);
		}
		new WakeLockHandler(this).sendEmptyMessage(1);
		context.startService(new Intent(context, HQPushIntentService.class)
				.putExtra("body", intent.getStringExtra("body")));
	}
}
