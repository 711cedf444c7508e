/*
 * Backend stand-in, web pages area: a share made from a web page is verified (WebShareListener sends
 * the page's link, URL-encoded once more than the form does); the server counts the verified shares
 * of each link.
 */
package com.quanoza.stub;

import com.quanoza.app.common.ApiUrls;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;

public final class WebApi {

	private static final Map<String, Integer> SHARES = new ConcurrentHashMap<>();

	private WebApi() {
	}

	static void register() {
		Routes.add(ApiUrls.SHARE_VERIFY_URL, WebApi::verifyShare);
	}

	/** How many shares of this link the server has verified. */
	public static int shares(String link) {
		return SHARES.getOrDefault(link, 0);
	}

	private static Object verifyShare(Request r) throws Exception {
		String link = URLDecoder.decode(r.need("分享链接不能为空", "url"), "UTF-8");
		return ok(map("url", link, "count", SHARES.merge(link, 1, Integer::sum)));
	}
}
