package com.quanoza.app.loader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class LoaderThreadFactory implements ThreadFactory {

	final LoaderExecutor loader;
	private final AtomicInteger threadNumber;

	LoaderThreadFactory(LoaderExecutor loader) {
		this.loader = loader;
		threadNumber = new AtomicInteger(1);
	}

	/**
	 * Names run from 1 upward, e.g. "<prefix> LoaderExecutor #1", then "#2".
	 */
	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r, loader.threadPrefix + " LoaderExecutor #"
				+ threadNumber.getAndIncrement());
		// r is the pool's worker; the pool hands the handler each task before it runs.
		thread.setUncaughtExceptionHandler(new ThreadExceptionHandler(this, r));
		return thread;
	}
}
