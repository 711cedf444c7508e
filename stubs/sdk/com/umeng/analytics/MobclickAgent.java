// Stand-in for Umeng analytics' MobclickAgent (not served by any registry): events are logged, nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "page " + page);
	}

	/**
	 * Unlike the real agent, this stub ignores the context and only logs the event id.
	 */
	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
		Log.d(TAG, "event " + eventId + " " + values);
	}
}
