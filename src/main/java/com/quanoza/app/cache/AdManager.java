package com.quanoza.app.cache;

import com.quanoza.app.loader.response.ApiResponse;

/**
 * The loader's cache of replies (LoaderManager.getCache()): the last reply of each request, by its
 * key (the URL and its params).
 */
public interface AdManager {

	/** The last reply kept under key, or null. */
	CacheEntry get(String key);

	CacheEntry getEntry(String key);

	/** The reply kept for a request that is about to start, or null. */
	CacheEntry onStart(ApiResponse<?> response);

	/** Keeps the response's bytes under its key. */
	void put(ApiResponse<?> response);

	class CacheEntry {
		public final byte[] data;
		/** When it was stored, in ms. */
		public final long timestamp;
		private final long expires;

		public CacheEntry(byte[] data, long timestamp, long expires) {
			this.data = data;
			this.timestamp = timestamp;
			this.expires = expires;
		}

		/** Past the max-age the server gave it (none given: expired at once). */
		public boolean isExpired() {
			return System.currentTimeMillis() >= expires;
		}
	}
}
