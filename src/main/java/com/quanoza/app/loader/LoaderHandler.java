/*
 * Turns each finished task's message into listener calls on the given looper: it removes the tasks
 * waiting on the response's key, then calls onStart for code 771 or onCancel for 772 on the
 * response's listener and on the other waiters' listeners.
 */
package com.quanoza.app.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quanoza.app.image.ResultListener;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.HashSet;

class LoaderHandler extends Handler {

	LoaderHandler(Looper looper) {
		super(looper);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {

		@SuppressWarnings("rawtypes")
		ApiResponse response = (ApiResponse) msg.obj;
		if (response == null) {
			return;
		}
		ResultListener listener = (ResultListener) response.getListener();
		String key = response.getKey();

		HashSet<LoaderExecutor.LoaderTask> resps = null;
		synchronized (LoaderExecutor.waiters) {
			// Removed under the shared lock and before the listener check, so the key's waiters
			// are cleared even when no one is notified.
			resps = (HashSet<LoaderExecutor.LoaderTask>) LoaderExecutor.waiters.remove(key);
		}
		if (listener == null) {
			return;
		}
		switch (msg.what) {
		case 771:

			listener.onStart(response);
			if (resps != null) {
				for (LoaderExecutor.LoaderTask task : resps) {

					// Skips the task that owns this response, whose listener was already called
					// above, and waiters with no listener.
					if (task.response != response
							&& task.response.getListener() != null) {
						task.response.getListener().onStart(response);
					}
				}
			}
			break;
		case 772:// 没有获取到正确的响应

			listener.onCancel(response);
			if (resps != null) {
				for (LoaderExecutor.LoaderTask task : resps) {

					if (task.response != response
							&& task.response.getListener() != null) {
						task.response.getListener().onCancel(response);

					}
				}
			}
			break;
		default:
			return;
		}
	}
}
