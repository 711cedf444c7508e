/*
 * A service that refuses binding and, each time it is started, only writes a reminder message at
 * error level to the log.
 */
package com.quanoza.app.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class PersonService extends Service {
	
	
	private String fragmentName = "com.person.fragment";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// onStart is the older start callback; the default onStartCommand still calls it.
		super.onStart(intent, startId);

		logReminder();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	public void logReminder(){
		Log.e("*****************", "记得改方法啊。。。。");
	}
}
