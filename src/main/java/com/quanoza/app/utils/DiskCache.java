package com.quanoza.app.utils;

import android.content.Context;
import android.util.Log;

import com.quanoza.app.cache.AdManager;
import com.quanoza.app.loader.response.ApiResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The loader's cache on disk: one file per key in the app's cache dir, holding the expiry time and
 * the reply's bytes. The least recently used files go once the cache passes its size or count.
 */
public class DiskCache implements AdManager {

	private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

	private final CacheStore store;

	public DiskCache(Context context) {
		store = new CacheStore(new File(context.getCacheDir(), "loader"), 10 * 1024 * 1024, 1000);
	}

	@Override
	public CacheEntry get(String key) {
		File file = store.get(key);
		if (!file.exists()) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				long expires = in.readLong();
				byte[] data = new byte[(int) file.length() - 8];
				in.readFully(data);
				return new CacheEntry(data, file.lastModified(), expires);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w("HQdebug", e);
			return null;
		}
	}

	@Override
	public CacheEntry getEntry(String key) {
		return get(key);
	}

	@Override
	public CacheEntry onStart(ApiResponse<?> response) {
		return get(response.getKey());
	}

	@Override
	public void put(ApiResponse<?> response) {
		long expires = System.currentTimeMillis();
		for (Map.Entry<String, String> header : response.getHeaders().entrySet()) {
			if ("Cache-Control".equalsIgnoreCase(header.getKey())) {
				Matcher matcher = MAX_AGE.matcher(header.getValue());
				if (matcher.find()) {
					expires += Long.parseLong(matcher.group(1)) * 1000;
				}
			}
		}
		File file = store.file(response.getKey());
		long replaced = file.length();
		try {
			store.dir.mkdirs();
			// written beside the entry and renamed over it, so a reader never sees half a file
			File written = new File(file.getPath() + ".part");
			DataOutputStream out = new DataOutputStream(new FileOutputStream(written));
			try {
				out.writeLong(expires);
				out.write(response.getData());
			} finally {
				out.close();
			}
			written.renameTo(file);
			store.put(file, replaced);
		} catch (IOException e) {
			Log.w("HQdebug", e);
		}
	}

	/**
	 * The files of the cache and their total size and count; CacheScanTask counts what is already
	 * on disk when the cache opens.
	 */
	static class CacheStore {
		final File dir;
		final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
		final AtomicLong sizeCounter = new AtomicLong();
		final AtomicInteger countCounter = new AtomicInteger();
		private final long sizeLimit;
		private final int countLimit;

		CacheStore(File dir, long sizeLimit, int countLimit) {
			this.dir = dir;
			this.sizeLimit = sizeLimit;
			this.countLimit = countLimit;
			dir.mkdirs();
			new Thread(new CacheScanTask(this), "CacheScanTask").start();
		}

		static long sizeOf(CacheStore store, File file) {
			return file.length();
		}

		File file(String key) {
			return new File(dir, Md5Util.md5Hex(key.getBytes()));
		}

		/** The key's file, marked as just used. */
		File get(String key) {
			File file = file(key);
			if (file.exists()) {
				fileTimes.put(file, System.currentTimeMillis());
			}
			return file;
		}

		/**
		 * Counts a file just written over one of replaced bytes, then removes the least recently
		 * used while over a limit.
		 */
		void put(File file, long replaced) {
			Long old = fileTimes.put(file, System.currentTimeMillis());
			if (old == null) {
				countCounter.incrementAndGet();
			}
			sizeCounter.addAndGet(sizeOf(this, file) - replaced);
			while (countCounter.get() > countLimit || sizeCounter.get() > sizeLimit) {
				File oldest = null;
				synchronized (fileTimes) {
					for (Map.Entry<File, Long> entry : fileTimes.entrySet()) {
						if (oldest == null || entry.getValue() < fileTimes.get(oldest)) {
							oldest = entry.getKey();
						}
					}
				}
				if (oldest == null || oldest.equals(file)) {
					return;
				}
				sizeCounter.addAndGet(-sizeOf(this, oldest));
				countCounter.decrementAndGet();
				fileTimes.remove(oldest);
				oldest.delete();
			}
		}
	}
}
