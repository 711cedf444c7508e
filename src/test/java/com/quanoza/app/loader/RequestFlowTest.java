/*
 * Runs RequestBuilder and ImageLoader end to end against a JDK HttpServer on a free loopback port,
 * checking how parameters and the token are sent, which callback method gets the result and on
 * which looper, and what LoaderManager's cache keeps. Each test sets the shared volatile reply and
 * status before it executes a request. The server thread's answer handler sends back whatever
 * those fields hold at that moment and records the request in seen. Results arrive from another
 * thread, so every check first polls with waitFor.
 */
package com.quanoza.app.loader;

import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.AppContext;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.request.ImageLoader;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.loader.response.ApiResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

/**
 * Requests built as the screens build them, against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFlowTest {

	private HttpServer server;
	private String base;
	/**
	 * Written by the test thread and read by the server's handler thread, hence volatile; stays
	 * 200 unless a test sets it.
	 */
	private volatile int status = 200;
	/**
	 * Must be set before a request is made, since answer takes its length.
	 */
	private volatile byte[] reply;
	/**
	 * Method, URI with query, body and the api_token header of the last request, joined by spaces;
	 * an empty body leaves two spaces in a row.
	 */
	private volatile String seen;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A single root context routes every path the tests use to answer.
		server.createContext("/", this::answer);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws java.io.IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		// Drains the request body to end of stream so it can be echoed in seen; a GET yields an
		// empty string.
		for (int b; (b = in.read()) != -1;) {
			body.write(b);
		}
		seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8")
				+ " token=" + exchange.getRequestHeaders().getFirst("api_token");
		// Copied once so the length in the headers and the bytes written come from the same array.
		byte[] bytes = reply;
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	@Test
	public void replyIsParsedAndHandedToTheCallbacksOwnMethodOnTheMainLooper() throws Exception {
		// The stored token is expected both as an added parameter and as a request header.
		AppContext.getInstance().put("api_token", "tok-9");
		reply = "{\"retcode\":0,\"message\":\"ok\",\"data\":[\"a\",\"b\"]}".getBytes("UTF-8");
		Callback callback = new Callback();
		// The null ucid value is expected to be dropped: the body asserted below holds only page
		// and the token.
		new RequestBuilder<>(context()).setPostUrl(base + "/plans").addParam("page", "1")
				.addParam("ucid", null).setCallback(callback)
				.setParser(new JsonResponseParser(new PlansToken())).execute();
		waitFor(() -> callback.response != null);

		assertTrue(callback.onMainLooper);
		assertEquals("[a, b]", callback.response.getBody().getData().toString());
		// Worked: setPostUrl with page=1 gives a POST with no query and body
		// page=1&api_token=tok-9, the header repeated after token=.
		assertEquals("POST /plans page=1&api_token=tok-9 token=tok-9", seen);
		// the reply is kept as the last one for its URL
		waitFor(() -> LoaderManager.getCache().get(base + "/plans?page=1") != null);
		assertEquals(new String(reply, "UTF-8"),
				new String(LoaderManager.getCache().get(base + "/plans?page=1").data, "UTF-8"));

		// an envelope the server marks unsuccessful still reaches the callback, with its message
		reply = "{\"retcode\":1,\"message\":\"sold out\"}".getBytes("UTF-8");
		Callback second = new Callback();
		new RequestBuilder<>(context()).setUrl(base + "/plans").addParam("page", "2").setCallback(second)
				.setParser(new JsonResponseParser(new PlansToken())).execute();
		waitFor(() -> second.response != null);
		// With setUrl the parameters go into the query, so the body part is empty and two spaces
		// precede token=.
		assertEquals("GET /plans?page=2&api_token=tok-9  token=tok-9", seen);
		assertFalse(second.response.getBody().isSuccess());
		assertEquals("sold out", second.response.getBody().getMessage());
	}

	@Test
	public void failedRequestsReachTheFailurePath() throws Exception {
		// A 500 with a body that is not JSON must take the failure path and leave the
		// network-failure toast as the latest one.
		reply = "oops".getBytes("UTF-8");
		status = 500;
		Callback callback = new Callback();
		new RequestBuilder<>(context()).setUrl(base + "/plans").setCallback(callback)
				.setParser(new JsonResponseParser(new PlansToken())).execute();
		waitFor(() -> callback.failure != null);
		assertTrue(callback.onMainLooper);
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

		// Binding port 0 and closing the socket at once leaves a local port with nothing
		// listening, so connecting is refused.
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int closedPort = socket.getLocalPort();
		socket.close();
		Callback refused = new Callback();
		new RequestBuilder<>(context()).setUrl("http://127.0.0.1:" + closedPort + "/plans")
				.setCallback(refused).setParser(new JsonResponseParser(new PlansToken())).execute();
		waitFor(() -> refused.failure != null);
		// The ConnectException is expected as the cause of the failure's error, not the error
		// itself.
		assertTrue(refused.failure.getError().getCause() instanceof java.net.ConnectException);
	}

	@Test
	public void code259FallsBackToTheCachedReplyWhenTheNetworkFails() throws Exception {
		reply = "{\"retcode\":0,\"data\":[\"cached\"]}".getBytes("UTF-8");
		Callback first = new Callback();
		// With request type 259 a good reply is expected with status code 513 and cached under the
		// plain URL.
		new RequestBuilder<>(context()).setUrl(base + "/home").setRequestType(259).setCallback(first)
				.setParser(new JsonResponseParser(new PlansToken())).execute();
		waitFor(() -> first.response != null && LoaderManager.getCache().get(base + "/home") != null);
		assertEquals(513, first.response.getStatusCode());

		// Now the server fails; the same type is expected to call onResponse anyway, with code 512
		// and the body parsed from the cached reply.
		status = 500;
		Callback fallback = new Callback();
		new RequestBuilder<>(context()).setUrl(base + "/home").setRequestType(259).setCallback(fallback)
				.setParser(new JsonResponseParser(new PlansToken())).execute();
		waitFor(() -> fallback.response != null);
		assertEquals(512, fallback.response.getStatusCode());
		assertEquals("[cached]", fallback.response.getBody().getData().toString());

		// with nothing cached the second failure is reported
		Callback nothing = new Callback();
		// This path was never fetched, so there is no cached reply to fall back on.
		new RequestBuilder<>(context()).setUrl(base + "/never").setRequestType(259).setCallback(nothing)
				.setParser(new JsonResponseParser(new PlansToken())).execute();
		waitFor(() -> nothing.failure != null);
	}

	@Test
	public void imageIsShownInItsViewAndLoadedFromTheCacheAfterwards() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4x2 PNG is served; a decoded width of 4 shows the drawable came from these bytes.
		Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		reply = png.toByteArray();
		ImageView view = new ImageView(context());
		new ImageLoader().url(base + "/ad.png").into(view).execute();
		waitFor(() -> view.getDrawable() != null && LoaderManager.getCache().get(base + "/ad.png") != null);
		assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		// as StartAdCallback does for the splash image: a cached URL shows with the server gone
		server.stop(0);
		ImageView again = new ImageView(context());
		new ImageLoader().url(base + "/ad.png").into(again).setFlags(256).execute();
		// With the server stopped, the drawable can only come from what the first load kept.
		waitFor(() -> again.getDrawable() != null);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The subclass captures the full generic type BaseBean<List<String>> for Gson, which a class
	 * literal cannot express.
	 */
	static class PlansToken extends TypeToken<BaseBean<List<String>>> {
	}

	/** Overrides what the app's callbacks override, as HomeCallback and the onFailure ones do. */
	static class Callback extends ApiCallback<BaseBean<List<String>>> {
		/**
		 * Set on the delivering thread and polled by waitFor from the test thread, hence volatile.
		 */
		volatile ApiResponse<BaseBean<List<String>>> response;
		volatile ApiResponse<BaseBean<List<String>>> failure;
		volatile boolean onMainLooper;

		@Override
		public void onResponse(ApiResponse<BaseBean<List<String>>> response) {
			// super runs first so ApiCallback's own handling of a reply still happens, as in the
			// app's callbacks.
			super.onResponse(response);
			// Records which looper delivered the result; the tests expect the main one.
			onMainLooper = Looper.myLooper() == Looper.getMainLooper();
			this.response = response;
		}

		@Override
		public void onFailure(ApiResponse<BaseBean<List<String>>> response) {
			super.onFailure(response);
			onMainLooper = Looper.myLooper() == Looper.getMainLooper();
			failure = response;
		}
	}
}
