/*
 * Makes room when the pool refuses a task: unless the pool is shut down, it drops the oldest
 * queued task, discards both responses and resubmits the refused task.
 */
package com.quanoza.app.loader;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectedTaskHandler implements RejectedExecutionHandler {

	final LoaderExecutor loader;

	RejectedTaskHandler(LoaderExecutor loader) {
		this.loader = loader;
	}


	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

		Log.e("Sdebug", "rejectedExecution called");
		// Take the oldest queued task out, discard both responses, then retry the rejected task.
		if (!executor.isShutdown()) {
			try {
				// With an empty queue poll returns null, the next line throws, and the refused
				// task is logged but not resubmitted.
				LoaderExecutor.LoaderTask holder = (LoaderExecutor.LoaderTask) (executor.getQueue().poll());

				loader.discard(holder.response);

				LoaderExecutor.LoaderTask h = (LoaderExecutor.LoaderTask) r;
				loader.discard(h.response);

			} catch (Exception e) {
				Log.w("HQdebug", e);
				return;
			}
			executor.execute(r);
		}
	}
}
