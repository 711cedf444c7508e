package com.quanoza.app.loader;

/**
 * Test aid: each test gets a fresh main looper, so a reply an earlier test left queued there is never
 * handled and its key stays in LoaderExecutor.waiters, making later requests of that key wait forever.
 */
public final class PendingRequests {

	private PendingRequests() {
	}

	public static void forget() {
		synchronized (LoaderExecutor.waiters) {
			LoaderExecutor.waiters.clear();
		}
	}
}
