package com.quanoza.app.loader;

import android.util.Log;

class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

	final LoaderThreadFactory factory;
	/** The task the thread runs now, which the pool sets before each one. */
	Runnable task;
	ThreadExceptionHandler(LoaderThreadFactory factory, Runnable task) {
		this.factory = factory;
		this.task = task;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("HQdebug", thread.getName() + " uncaughtException called!!!");
		// Assumes every task is a LoaderTask, and discards that task's response.
		factory.loader.discard(((LoaderExecutor.LoaderTask) task).response);
	}
}
