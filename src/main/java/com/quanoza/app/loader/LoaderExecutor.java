package com.quanoza.app.loader;

import android.os.Looper;

import com.quanoza.app.cache.AdManager;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.ssl.DefaultHttpRequester;
import com.quanoza.app.ssl.HttpRequester;
import com.quanoza.app.utils.ByteArrayPool;
import com.quanoza.app.utils.NameValuePair;
import com.quanoza.app.utils.PooledByteArrayOutputStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Runs requests on a small thread pool: each is fetched (from the network, or from the cache in
 * state 512), parsed by its Parser, and its outcome posted to the main looper (LoaderHandler).
 * While a request runs, others with the same key wait for its result instead of running too.
 */
public class LoaderExecutor {

	static final LoaderHandler handler = new LoaderHandler(Looper.getMainLooper());

	/** The tasks of each key that is being loaded, the running one included. */
	static final HashMap<String, HashSet<LoaderTask>> waiters = new HashMap<String, HashSet<LoaderTask>>();

	private static LoaderExecutor instance;

	final String threadPrefix;
	private final ThreadPoolExecutor executor;
	private final HttpRequester requester = new DefaultHttpRequester();
	private final ByteArrayPool pool = new ByteArrayPool(64 * 1024);

	private LoaderExecutor(String threadPrefix) {
		this.threadPrefix = threadPrefix;
		executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new LoaderThreadFactory(this),
				new RejectedTaskHandler(this)) {
			@Override
			protected void beforeExecute(Thread thread, Runnable task) {
				((ThreadExceptionHandler) thread.getUncaughtExceptionHandler()).task = task;
			}
		};
	}

	/** The one executor, made on first use. */
	public static synchronized LoaderExecutor create() {
		if (instance == null) {
			instance = new LoaderExecutor("Quanoza");
		}
		return instance;
	}

	@SuppressWarnings("rawtypes")
	public void execute(ApiResponse response) {
		LoaderTask task = new LoaderFutureTask(this, new RequestCall(response));
		String key = response.getKey();
		synchronized (waiters) {
			HashSet<LoaderTask> tasks = waiters.get(key);
			if (tasks == null) {
				tasks = new HashSet<LoaderTask>();
				waiters.put(key, tasks);
			} else if (response.getState() != 512) {
				// The same request is on its way; this one hears of its result. One to be served
				// from the cache (state 512), such as a request handed back, runs at once.
				tasks.add(task);
				return;
			}
			tasks.add(task);
		}
		executor.execute(task);
	}

	/** The response is dropped: nobody hears of it and nothing waits on its key any more. */
	@SuppressWarnings("rawtypes")
	void discard(ApiResponse response) {
		response.cancel();
		synchronized (waiters) {
			waiters.remove(response.getKey());
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Object load(ApiResponse response) throws Exception {
		byte[] data;
		if (response.getState() == 512) {
			AdManager.CacheEntry entry = LoaderManager.getCache().onStart(response);
			if (entry == null) {
				throw new FileNotFoundException("nothing cached for " + response.getKey());
			}
			data = entry.data;
		} else {
			data = fetch(response);
		}
		response.setException(null);
		response.setData(data);
		Object result = response.getParser().parse(data);
		response.setResult(result);
		return result;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private byte[] fetch(ApiResponse response) throws IOException {
		LinkedHashSet<NameValuePair<String, String>> params = new LinkedHashSet<NameValuePair<String, String>>(
				response.getParams());
		HttpResponse http = response.getMethod() == HttpRequester.HttpMethod.POST
				? requester.post(response.getUrl(), params, null)
				: requester.get(response.getUrl(), params, null);
		HttpEntity entity = http.getEntity();
		int status = http.getStatusLine().getStatusCode();
		if (status < 200 || status >= 300) {
			EntityUtils.consumeQuietly(entity);
			throw new IOException("HTTP " + status + " from " + response.getUrl());
		}
		Map<String, String> headers = new HashMap<String, String>();
		for (Header header : http.getAllHeaders()) {
			if (!headers.containsKey(header.getName())) {
				headers.put(header.getName(), header.getValue());
			}
		}
		response.setHeaders(headers);
		if (entity == null) {
			return new byte[0];
		}
		PooledByteArrayOutputStream out = new PooledByteArrayOutputStream(pool,
				(int) Math.max(entity.getContentLength(), 0));
		InputStream in = entity.getContent();
		try {
			byte[] buffer = pool.getBuf(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			pool.returnBuf(buffer);
			return out.toByteArray();
		} finally {
			in.close();
			out.close();
		}
	}

	/** Loads one response; what its LoaderTask runs. */
	@SuppressWarnings("rawtypes")
	private final class RequestCall implements Callable<Object> {
		final ApiResponse response;

		RequestCall(ApiResponse response) {
			this.response = response;
		}

		@Override
		public Object call() throws Exception {
			return load(response);
		}
	}

	/** A queued or running request and the response it fills. */
	class LoaderTask extends FutureTask<Object> {
		@SuppressWarnings("rawtypes")
		final ApiResponse response;

		LoaderTask(Callable<Object> callable) {
			super(callable);
			this.response = ((RequestCall) callable).response;
		}
	}
}
