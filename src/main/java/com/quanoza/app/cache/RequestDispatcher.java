package com.quanoza.app.cache;

import android.util.Log;

import com.quanoza.app.loader.LoaderExecutor;
import com.quanoza.app.loader.response.ApiResponse;

import java.util.concurrent.BlockingQueue;

/**
 * Takes the responses LoaderManager.deliver queues: a reply from the network is written to the
 * cache; a request handed back without a reply (state 512) is run again, from the cache.
 */
public class RequestDispatcher extends Thread {

	@SuppressWarnings("rawtypes")
	private final BlockingQueue<ApiResponse> queue;
	private final LoaderExecutor loader;
	private final AdManager cache;

	@SuppressWarnings("rawtypes")
	public RequestDispatcher(BlockingQueue<ApiResponse> queue, LoaderExecutor loader, AdManager cache) {
		super("RequestDispatcher");
		this.queue = queue;
		this.loader = loader;
		this.cache = cache;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			try {
				ApiResponse<?> response = queue.take();
				if (response.getResult() == null) {
					loader.execute(response);
				} else if (response.getState() != 512 && response.getData() != null) {
					cache.put(response);
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				Log.w("HQdebug", e);
			}
		}
	}
}
