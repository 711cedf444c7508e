/*
 * Each receiver supplies its own IntentFilter, so code registering it needn't know its actions.
 */
package com.quanoza.app.receiver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
	public abstract IntentFilter getIntentFilter();
}
