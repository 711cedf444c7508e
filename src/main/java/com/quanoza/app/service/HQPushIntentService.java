package com.quanoza.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.quanoza.app.utils.AlarmUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push messages PushAgent hands on: the extra "body" holds the message as JSON,
 * {"title": ..., "text": ...}, which is posted as a notification that opens the app.
 */
public class HQPushIntentService extends IntentService {

	private static final String TAG = "HQPushIntentService";
	private static final int NOTIFICATION_ID = 100;

	public HQPushIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String body = intent == null ? null : intent.getStringExtra("body");
		if (body == null) {
			return;
		}
		try {
			JSONObject message = new JSONObject(body);
			AlarmUtils.notify(this, NOTIFICATION_ID, AlarmUtils.DEFAULT_ICON, null,
					message.optString("title"), message.optString("text"));
		} catch (JSONException e) {
			Log.w(TAG, "bad push message: " + body, e);
		}
	}
}
