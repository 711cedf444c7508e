// Stand-in for Umeng's FeedbackAgent (not served by any registry): there is no feedback service, so nothing opens.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		Log.d("FeedbackAgent", "no feedback service for " + context.getPackageName());
	}
}
