package com.quanoza.app.loader.request;

import android.app.Dialog;
import android.content.Context;

import com.quanoza.app.image.ResultListener;
import com.quanoza.app.loader.LoaderExecutor;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.parser.GsonParser;
import com.quanoza.app.parser.Parser;
import com.quanoza.app.ssl.HttpRequester.HttpMethod;

/**
 * Builds a request and runs it: {@code new RequestBuilder<>(activity).setPostUrl(url)
 * .addParam("k", v).setCallback(callback).setParser(parser).execute()}. The reply is parsed on the
 * loader's threads and handed to the callback on the main looper. The screens name several of the
 * setters in more than one way; each alias does what the setter beside it does.
 */
public class RequestBuilder<T> {

	private final ApiResponse<T> response;

	public RequestBuilder(Context context) {
		response = new ApiResponse<T>(context);
	}

	/** A GET request to url. */
	public RequestBuilder<T> setUrl(String url) {
		response.setUrl(url);
		response.setMethod(HttpMethod.GET);
		return this;
	}

	public RequestBuilder<T> url(String url) { return setUrl(url); }

	public RequestBuilder<T> get(String url) { return setUrl(url); }

	public RequestBuilder<T> setGetUrl(String url) { return setUrl(url); }

	public RequestBuilder<T> rawUrl(String url) { return setUrl(url); }

	public RequestBuilder<T> setAbsoluteUrl(String url) { return setUrl(url); }

	public RequestBuilder<T> setSessionUrl(String url) { return setUrl(url); }

	/** A POST request to url; the params go in the form body. */
	public RequestBuilder<T> setPostUrl(String url) {
		response.setUrl(url);
		response.setMethod(HttpMethod.POST);
		return this;
	}

	public RequestBuilder<T> post(String url) { return setPostUrl(url); }

	public RequestBuilder<T> postUrl(String url) { return setPostUrl(url); }

	/** A param whose value is null is left out of the request. */
	public RequestBuilder<T> addParam(String key, String value) {
		response.addParam(key, value);
		return this;
	}

	public RequestBuilder<T> param(String key, String value) { return addParam(key, value); }

	public RequestBuilder<T> params(String key, String value) { return addParam(key, value); }

	@SuppressWarnings("unchecked")
	public RequestBuilder<T> setCallback(ResultListener<?> callback) {
		response.setListener((ResultListener<T>) callback);
		return this;
	}

	public RequestBuilder<T> callback(ResultListener<?> callback) { return setCallback(callback); }

	public RequestBuilder<T> setParser(Parser parser) {
		response.setParser(parser);
		return this;
	}

	public RequestBuilder<T> parser(Parser parser) { return setParser(parser); }

	/** The reply is read with Gson into the given class. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public RequestBuilder<T> setResultClass(Class<?> resultClass) {
		return setParser(new GsonParser(resultClass));
	}

	public RequestBuilder<T> resultType(Class<?> resultClass) { return setResultClass(resultClass); }

	public RequestBuilder<T> setBeanClass(Class<?> resultClass) { return setResultClass(resultClass); }

	public RequestBuilder<T> beanClass(Class<?> resultClass) { return setResultClass(resultClass); }

	public RequestBuilder<T> setBeanType(Class<?> resultClass) { return setResultClass(resultClass); }

	/** The request's type: 257, 259 (falls back to the cache when the network fails), ... */
	public RequestBuilder<T> setRequestCode(int code) {
		response.setCode(code);
		return this;
	}

	public RequestBuilder<T> requestCode(int code) { return setRequestCode(code); }

	public RequestBuilder<T> setRequestType(int code) { return setRequestCode(code); }

	public RequestBuilder<T> requestType(int code) { return setRequestCode(code); }

	public RequestBuilder<T> setFlags(int code) { return setRequestCode(code); }

	public RequestBuilder<T> setFlag(int code) { return setRequestCode(code); }

	public RequestBuilder<T> flags(int code) { return setRequestCode(code); }

	public RequestBuilder<T> requestFlags(int code) { return setRequestCode(code); }

	public RequestBuilder<T> setMethod(int code) { return setRequestCode(code); }

	public RequestBuilder<T> setMode(int code) { return setRequestCode(code); }

	/** Shown when the request starts; ApiCallback dismisses it when the reply has been handled. */
	public RequestBuilder<T> setDialog(Dialog dialog) {
		response.setDialog(dialog);
		return this;
	}

	public RequestBuilder<T> dialog(Dialog dialog) { return setDialog(dialog); }

	public RequestBuilder<T> setLoadingDialog(Dialog dialog) { return setDialog(dialog); }

	/** The screen the request belongs to, in place of the one given to the constructor. */
	public RequestBuilder<T> setContext(Context context) {
		response.setContext(context);
		return this;
	}

	public RequestBuilder<T> context(Context context) { return setContext(context); }

	public RequestBuilder<T> setHost(Context context) { return setContext(context); }

	public RequestBuilder<T> setActivity(Context context) { return setContext(context); }

	public RequestBuilder<T> bindActivity(Context context) { return setContext(context); }

	public RequestBuilder<T> attach(Context context) { return setContext(context); }

	public RequestBuilder<T> listener(Context context) { return setContext(context); }

	/** The request as built, not run. */
	public ApiResponse<T> build() {
		return response;
	}

	/** The key the request's reply is cached under. */
	public String cacheKey() {
		return response.getKey();
	}

	/** Shows the dialog, if any, and hands the request to the loader's threads. */
	public void execute() {
		if (response.getDialog() != null && !response.getDialog().isShowing()) {
			response.getDialog().show();
		}
		LoaderManager.getInstance();
		LoaderExecutor.create().execute(response);
	}
}
