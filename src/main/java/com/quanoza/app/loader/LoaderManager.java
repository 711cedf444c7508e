/*
 * Lazily created singleton that starts the task executor, a disk cache and a RequestDispatcher
 * thread that share one response queue. deliver runs a response's success or cancel callback when
 * it has a result, then queues it for the dispatcher. The other callbacks do nothing, and
 * isRunning always returns false.
 */
package com.quanoza.app.loader;

import android.util.Log;

import com.quanoza.app.AppHolder;
import com.quanoza.app.cache.AdManager;
import com.quanoza.app.utils.DiskCache;
import com.quanoza.app.cache.RequestDispatcher;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.concurrent.LinkedBlockingQueue;

public class LoaderManager implements LoaderCallbacks {

	private final LinkedBlockingQueue<ApiResponse> queue = new LinkedBlockingQueue<ApiResponse>();
	private static LoaderManager instance;
	private static LoaderExecutor loader = null;
	private static AdManager cache;

	private LoaderManager() {
		loader = loader.create();
		cache = new DiskCache(AppHolder.context);
		new RequestDispatcher(queue, loader, cache).start();

	}

	public static LoaderManager getInstance() {

		if (instance == null) {
			instance = new LoaderManager();
		}
		return instance;
	}

	
	/**
	 * 一个得到请求的缓存缓存
	 * @return
	 */
	public static AdManager getCache() {
		// Called only for its side effect, so the static cache has been created before it is
		// returned.
		getInstance();
		return cache;
	}

	@Override
	public void setPaused(boolean b) {

	}

	@Override
	public <Result> void onStart(ApiResponse<Result> response) {

	}

	@Override
	public <Result> void deliver(ApiResponse<Result> response) {
		// Canceled responses are dropped with no callback and no queueing.
		if (!response.isCanceled()) {
			if (response.getListener() == null) {
				Log.d("HQdebug", "the taget is null and has no default");
			} else if (response.getResult() != null) {
				// A request handed back without a reply is only queued, to be run again.
				try {
					response.getListener().onSuccess(response);
				} catch (Exception e) {
					// A throwing onSuccess is reported through onCancel, with the exception stored
					// on the response.
					response.setException(e);
					response.getListener().onCancel(response);
				}
			}

			queue.add(response);
		}
	}

	@Override
	public <Result> void onFinish(ApiResponse<Result> response) {

	}

	@Override
	public <Result> boolean isRunning(ApiResponse<Result> response) {
		return false;
	}

}
