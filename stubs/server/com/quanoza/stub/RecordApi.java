/*
 * Backend stand-in, records area: the user's trade records (HandleBean list), newest first, that the
 * other areas add with State.addRecord, filtered as HandleActivity's filter sends them: tradeType
 * (types separated by commas, empty for all), product (a product type, empty for all), scope (all,
 * lastMonth, lastThreeMonths, lastHalfYear, lastYear) and paged by page (from 1) and pageSize.
 */
package com.quanoza.stub;

import com.quanoza.app.common.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static com.quanoza.stub.Api.ok;

final class RecordApi {

	private RecordApi() {
	}

	static void register() {
		Routes.add(ApiUrls.ACCOUNT_RECORD_URL, RecordApi::records);
	}

	private static Object records(Request r) {
		State.User u = r.requireUser();
		String types = r.param("tradeType");
		List<String> typeList = types == null ? null : Arrays.asList(types.split(","));
		String product = r.param("product");
		long since = since(r.param("scope"));
		int pageSize = (int) r.number(10, "pageSize");
		int page = Math.max(1, (int) r.number(1, "page"));
		List<Map<String, Object>> matching = new ArrayList<>();
		synchronized (u.records) {
			for (int i = u.records.size() - 1; i >= 0; i--) {
				Map<String, Object> rec = u.records.get(i);
				if ((typeList == null || typeList.contains(String.valueOf(rec.get("tradeType"))))
						&& (product == null || product.equals(rec.get("productId")))
						&& (Long) rec.get("createdAt") >= since) {
					matching.add(rec);
				}
			}
		}
		int from = Math.min(matching.size(), (page - 1) * pageSize);
		return ok(new ArrayList<>(matching.subList(from, Math.min(matching.size(), from + pageSize))));
	}

	/** The earliest time a scope covers; 0 for all. */
	private static long since(String scope) {
		int months;
		if ("lastMonth".equals(scope)) {
			months = 1;
		} else if ("lastThreeMonths".equals(scope)) {
			months = 3;
		} else if ("lastHalfYear".equals(scope)) {
			months = 6;
		} else if ("lastYear".equals(scope)) {
			months = 12;
		} else {
			return 0;
		}
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -months);
		return c.getTimeInMillis();
	}
}
