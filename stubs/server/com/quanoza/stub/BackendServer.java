/*
 * Backend stand-in (test code, never part of the app): a small HTTP server on 127.0.0.1 that plays
 * the app's server. It answers the paths of com.quanoza.app.common.ApiUrls with the JSON envelope
 * {"retcode":0|code,"message":...,"data":...} that the app's beans read, computed from an in-memory
 * State seeded from seed.json (stubs/server-data, on the class path).
 *
 * Use: String base = BackendServer.start(); (sets System property "quanoza.api.base" to base, which
 * ApiUrls reads when it is first loaded). SMS codes: BackendServer.lastSmsCode(phone).
 * Each area registers its paths in its own file (AuthApi, HomeApi, PlanApi, AccountApi, ...);
 * a new area is one more line in AREAS below.
 */
package com.quanoza.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class BackendServer {

	/** The area files; each has a static register() that adds its paths to Routes. */
	private static final Runnable[] AREAS = {
			AuthApi::register,
			HomeApi::register,
			PlanApi::register,
			PlanExtraApi::register,
			AccountApi::register,
			BuyApi::register,
			BankApi::register,
			WithdrawApi::register,
			RecordApi::register,
			StructApi::register,
			RedeemApi::register,
			RechargeApi::register,
			CouponApi::register,
			MessageApi::register,
			WebApi::register,
	};

	private static HttpServer server;
	private static String baseUrl;
	private static State state;

	private BackendServer() {
	}

	/** Starts the server on a free port (once per JVM) and returns its base URL. */
	public static synchronized String start() {
		return start(0);
	}

	/** Starts the server on the given port (0 = any free one); a second call returns the running URL. */
	public static synchronized String start(int port) {
		if (server == null) {
			state = State.load();
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			} catch (IOException e) {
				throw new IllegalStateException("backend stand-in cannot bind 127.0.0.1:" + port, e);
			}
			server.createContext("/", Routes::dispatch);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stub");
				t.setDaemon(true);
				return t;
			}));
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
			// Set before any area touches ApiUrls, which reads the base once when it is loaded.
			System.setProperty("quanoza.api.base", baseUrl);
			for (Runnable area : AREAS) {
				area.run();
			}
			server.start();
			System.out.println("[backend-stub] serving " + baseUrl);
		}
		System.setProperty("quanoza.api.base", baseUrl);
		return baseUrl;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			baseUrl = null;
		}
	}

	public static String url() {
		return baseUrl;
	}

	/** The server's state, for area handlers and for tests that set up or check data. */
	public static State state() {
		if (state == null) {
			state = State.load();
		}
		return state;
	}

	/** A seed link or image path ("/img/x.png") made absolute on this server; full URLs stay. */
	public static String abs(String pathOrUrl) {
		if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.contains("://")) {
			return pathOrUrl;
		}
		return (baseUrl == null ? System.getProperty("quanoza.api.base", "") : baseUrl) + pathOrUrl;
	}

	/** The last SMS code the server sent to this phone, or null. */
	public static String lastSmsCode(String phone) {
		return state().sms.get(phone);
	}
}
