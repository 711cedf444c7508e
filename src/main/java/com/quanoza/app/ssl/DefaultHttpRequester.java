/*
 * Sends GET and POST requests over HttpURLConnection and wraps each reply as an Apache
 * HttpResponse, so callers read status, headers and body through one type. openConnection sets the
 * https hostname verifier, both timeouts and the token header; get and post both open through it
 * and then pass the connection to response, which copies status, headers and body. pairs merges
 * the two param sets, drops null values and appends the token as "api_token", so a GET carries the
 * token in its query and a POST in its form body as well as in the header. token reads AppContext
 * on each call, so a login or logout applies to the next request.
 */
package com.quanoza.app.ssl;

import com.quanoza.app.AppContext;
import com.quanoza.app.utils.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * HttpRequester over HttpURLConnection, its replies given as HttpResponse. Every request carries
 * the login token, when there is one, as the header and the param "api_token"; a param whose
 * value is null is left out. https names are checked by AppHostnameVerifier.
 */
@SuppressWarnings("deprecation")
public class DefaultHttpRequester implements HttpRequester {

	/**
	 * Milliseconds, used for both the connect and the read timeout, so a stalled connect or a
	 * stalled read each fails with an exception after 15 s.
	 */
	private static final int TIMEOUT = 15000;

	@Override
	public String getString(String url) throws IOException {
		return EntityUtils.toString(get(url, null, null).getEntity(), "UTF-8");
	}

	@Override
	public InputStream openStream(String url) throws IOException {
		// Unlike get, this reads getInputStream directly, which throws an IOException for a
		// 4xx/5xx status instead of giving the error body.
		return openConnection(url).getInputStream();
	}

	@Override
	public HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Only https connections get the verifier; a plain http URL skips it.
		if (connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setHostnameVerifier(new AppHostnameVerifier());
		}
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		// The token header goes on every connection, including openStream ones that send no params
		// at all.
		String token = token();
		if (token != null) {
			connection.setRequestProperty("api_token", token);
		}
		return connection;
	}

	@Override
	public HttpResponse get(String url, Set<NameValuePair<String, String>> direcotry_params,
			Set<NameValuePair<String, String>> file_params) throws IOException {
		// Example: params a=1 and b=null with token t give "a=1&api_token=t"; with no params and
		// no token the query is empty and the URL is left as it is.
		String query = URLEncodedUtils.format(pairs(direcotry_params, file_params), "UTF-8");
		if (query.length() > 0) {
			// Uses "&" when the URL already has a query, so "x?p=1" becomes "x?p=1&a=1".
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		return response(openConnection(url));
	}

	@Override
	public HttpResponse post(String url, Set<NameValuePair<String, String>> direcotry_params,
			Set<NameValuePair<String, String>> file_params) throws IOException {
		HttpURLConnection connection = openConnection(url);
		// The method and doOutput must be set before getOutputStream, which opens the connection
		// for the body.
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// The body is fully written and the stream closed, even when write fails, before response
		// asks for the status.
		OutputStream out = connection.getOutputStream();
		try {
			out.write(URLEncodedUtils.format(pairs(direcotry_params, file_params), "UTF-8").getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return response(connection);
	}

	/** Without the full protocol the client speaks HTTP/1.0. */
	@Override
	public DefaultHttpClient createHttpClient(final boolean useFullHttpProtocol) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpProtocolParams.setVersion(client.getParams(),
				useFullHttpProtocol ? HttpVersion.HTTP_1_1 : HttpVersion.HTTP_1_0);
		return client;
	}

	/** The connection's status, headers and body (the error body for a 4xx/5xx status). */
	private static HttpResponse response(HttpURLConnection connection) throws IOException {
		// getResponseCode sends the request if it has not gone out yet and reads the status line.
		int status = connection.getResponseCode();
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status,
				connection.getResponseMessage());
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			// HttpURLConnection reports the status line under a null key, so skipping it keeps
			// only real headers; a header with several values is added once per value.
			if (header.getKey() != null) {
				for (String value : header.getValue()) {
					response.addHeader(header.getKey(), value);
				}
			}
		}
		// From 400 up the body is the error stream, which can be null when the server sent none;
		// the response then has no entity.
		InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (body != null) {
			BasicHttpEntity entity = new BasicHttpEntity();
			entity.setContent(body);
			// getContentLength gives -1 when the length is unknown, which the entity also takes as
			// unknown.
			entity.setContentLength(connection.getContentLength());
			entity.setContentType(connection.getContentType());
			response.setEntity(entity);
		}
		return response;
	}

	private static List<BasicNameValuePair> pairs(Set<NameValuePair<String, String>> first,
			Set<NameValuePair<String, String>> second) {
		// The first set's pairs come before the second's and the token comes last; order inside
		// each set follows that set's iteration.
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		add(pairs, first);
		add(pairs, second);
		String token = token();
		if (token != null) {
			pairs.add(new BasicNameValuePair("api_token", token));
		}
		return pairs;
	}

	private static void add(List<BasicNameValuePair> pairs, Set<NameValuePair<String, String>> set) {
		if (set != null) {
			for (NameValuePair<String, String> pair : set) {
				if (pair.value != null) {
					pairs.add(new BasicNameValuePair(pair.key, pair.value));
				}
			}
		}
	}

	/** The login token, or null when nobody is logged in. */
	private static String token() {
		AppContext app = AppContext.getInstance();
		Object token = app == null ? null : app.get("api_token", null);
		// An empty string counts as no token, so neither the header nor the param is sent.
		return token == null || "".equals(token) ? null : token.toString();
	}
}
