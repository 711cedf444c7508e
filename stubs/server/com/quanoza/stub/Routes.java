/*
 * Backend stand-in: the path table. Areas add handlers with Routes.add(ApiUrls.X_URL, handler) (or a
 * plain "/path"); a path ending in "/*" (an ApiUrls constant ending in "/%s") takes one more
 * segment, handed to the handler as Request.arg.
 * Handlers return an Api envelope (or Api.Raw for pages and images); Api.Failure thrown anywhere
 * becomes a failure envelope.
 */
package com.quanoza.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Routes {

	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private Routes() {
	}

	/** Adds a handler for an ApiUrls constant (its base is dropped) or a plain path. */
	public static void add(String urlOrPath, Handler handler) {
		HANDLERS.put(path(urlOrPath), handler);
	}

	/** The handler of a URL or path, or null; lets an area wrap one another area registered. */
	public static Handler get(String urlOrPath) {
		return HANDLERS.get(path(urlOrPath));
	}

	/** The path of a URL, with a trailing "%s" segment turned into "*". */
	static String path(String url) {
		String p = url;
		int scheme = p.indexOf("://");
		if (scheme >= 0) {
			String rest = p.substring(scheme + 3);
			p = rest.indexOf('/') < 0 ? "/" : rest.substring(rest.indexOf('/'));
		}
		return p.endsWith("/%s") ? p.substring(0, p.length() - 2) + "*" : p;
	}

	static void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		String arg = null;
		Handler handler = HANDLERS.get(path);
		if (handler == null && path.lastIndexOf('/') > 0) {
			int cut = path.lastIndexOf('/');
			handler = HANDLERS.get(path.substring(0, cut) + "/*");
			arg = path.substring(cut + 1);
		}
		Object reply;
		int status = 200;
		try {
			if (handler == null) {
				status = 404;
				reply = Api.fail(404, "no such path: " + path);
			} else {
				Request request = new Request(exchange, arg);
				System.out.println("[backend-stub] " + request.method + " " + path + " " + request.params.keySet());
				reply = handler.handle(request);
			}
		} catch (Api.Failure f) {
			reply = Api.fail(f.code, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = Api.fail(500, "server error: " + e);
		}
		byte[] body;
		String type;
		if (reply instanceof Api.Raw) {
			body = ((Api.Raw) reply).bytes;
			type = ((Api.Raw) reply).contentType;
		} else {
			if (reply instanceof Api.Envelope) {
				for (Map.Entry<String, String> h : ((Api.Envelope) reply).headers.entrySet()) {
					exchange.getResponseHeaders().add(h.getKey(), h.getValue());
				}
			}
			body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
