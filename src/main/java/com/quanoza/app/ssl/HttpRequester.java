/*
 * Declares the HTTP operations the networking code relies on: fetching a URL as a string or a
 * stream, opening a raw connection, sending a GET or POST with two sets of name-value parameters,
 * and building an Apache HttpClient.
 */
package com.quanoza.app.ssl;

import com.quanoza.app.utils.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

public interface HttpRequester {
	public enum HttpMethod {
		GET,POST
	}
	public String getString(String url) throws IOException;	
	public InputStream openStream(String url) throws IOException;
	public HttpURLConnection openConnection(String url) throws IOException;	
	public HttpResponse get(String url, 
			Set<NameValuePair<String, String>> direcotry_params, 
			Set<NameValuePair<String, String>> file_params) throws IOException;
	public HttpResponse post(String url, 
			Set<NameValuePair<String, String>> direcotry_params, 
			Set<NameValuePair<String, String>> file_params) throws IOException;
	public DefaultHttpClient createHttpClient(final boolean useFullHttpProtocol);
}
