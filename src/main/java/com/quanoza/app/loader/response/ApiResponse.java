package com.quanoza.app.loader.response;

import android.app.Dialog;
import android.content.Context;

import com.quanoza.app.image.ResultListener;
import com.quanoza.app.parser.Parser;
import com.quanoza.app.parser.StringParser;
import com.quanoza.app.ssl.HttpRequester.HttpMethod;
import com.quanoza.app.utils.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request and, once it has run, its response: what RequestBuilder sets up, what LoaderExecutor
 * runs, and what the ResultListener hears of on the main looper. State 513 is a result from the
 * network, 512 one served from the cache.
 */
public class ApiResponse<T> {

	private Context context;
	private String url;
	private HttpMethod method = HttpMethod.GET;
	private final List<NameValuePair<String, String>> params = new ArrayList<NameValuePair<String, String>>();
	private int code;
	private volatile int state = 513;
	private Parser parser = new StringParser();
	private ResultListener<T> listener;
	private Dialog dialog;
	private volatile T result;
	private volatile byte[] data;
	private volatile Map<String, String> headers = new HashMap<String, String>();
	private volatile Throwable error;
	private volatile boolean canceled;

	public ApiResponse() {
		this(null);
	}

	public ApiResponse(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public List<NameValuePair<String, String>> getParams() {
		return params;
	}

	public void addParam(String key, String value) {
		params.add(new NameValuePair<String, String>(key, value));
	}

	/**
	 * The request's type (257, 259, ...); 259 falls back to the cache when the network fails.
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStatusCode() {
		return state;
	}

	public int getStatus() {
		return state;
	}

	public Parser getParser() {
		return parser;
	}

	public void setParser(Parser parser) {
		this.parser = parser;
	}

	public ResultListener<T> getListener() {
		return listener;
	}

	public void setListener(ResultListener<T> listener) {
		this.listener = listener;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public T getResult() {
		return result;
	}

	public T getBody() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	/** The raw bytes the result was parsed from. */
	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public Throwable getError() {
		return error;
	}

	public void setException(Throwable error) {
		this.error = error;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void cancel() {
		canceled = true;
	}

	/**
	 * The URL with the request's own params (not the api_token): one key per distinct request, the
	 * key the cache and the waiters use.
	 */
	public String getKey() {
		StringBuilder key = new StringBuilder(url);
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		for (NameValuePair<String, String> param : params) {
			if (param.value != null) {
				key.append(separator).append(param.key).append('=').append(param.value);
				separator = '&';
			}
		}
		return key.toString();
	}
}
