/*
 * Backend stand-in: the reply forms. Api.ok(data) / Api.fail(code, message) build the envelope
 * {"retcode","message","data"} of the app's BaseBean; .with(key, value) adds a top-level field for
 * beans that extend BaseBean with their own fields (CheckPhoneBean.is_exist, QuickBankBean.bindBean).
 */
package com.quanoza.stub;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Api {

	/** retcode the app's ApiCallback treats as "not logged in". */
	public static final int NOT_LOGGED_IN = 100;
	/** retcode of a refused request (wrong code, wrong password, ...). */
	public static final int FAILED = 1;

	private Api() {
	}

	public static final class Envelope extends LinkedHashMap<String, Object> {
		final transient Map<String, String> headers = new LinkedHashMap<>();

		public Envelope with(String key, Object value) {
			put(key, value);
			return this;
		}

		public Envelope header(String name, String value) {
			headers.put(name, value);
			return this;
		}
	}

	/** A reply sent as it is (a web page, an image). */
	public static final class Raw {
		final String contentType;
		final byte[] bytes;

		public Raw(String contentType, byte[] bytes) {
			this.contentType = contentType;
			this.bytes = bytes;
		}

		public static Raw html(String html) {
			return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Thrown by a handler to answer a failure envelope. */
	public static final class Failure extends RuntimeException {
		final int code;

		public Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static Envelope ok(Object data) {
		return new Envelope().with("retcode", 0).with("message", "").with("data", data);
	}

	public static Envelope ok(Object data, String message) {
		return ok(data).with("message", message);
	}

	public static Envelope fail(int code, String message) {
		return new Envelope().with("retcode", code).with("message", message).with("data", null);
	}

	public static Failure refuse(String message) {
		return new Failure(FAILED, message);
	}

	/** A plain map literal: map("k1", v1, "k2", v2, ...). */
	public static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}
}
