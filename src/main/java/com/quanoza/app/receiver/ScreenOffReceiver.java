package com.quanoza.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanoza.app.AppContext;

/**
 * When the screen goes off, the next screen to resume shows the lock (BaseActivity reads forceLock).
 */
public class ScreenOffReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppContext.forceLock = true;
	}
}
