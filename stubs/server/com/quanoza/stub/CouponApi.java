/*
 * Backend stand-in, coupons area: the user's usable coupons grouped by type and amount
 * (CouponHolder: ucid, endDate, count, amount, type, coupon), the coupons of one group, and using a
 * coupon (type 2, the only kind used from the coupon list: its amount goes to the balance).
 * COUPON_BY_TYPE_URL (CouponListBean) is served by RechargeApi.
 */
package com.quanoza.stub;

import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;

final class CouponApi {

	private CouponApi() {
	}

	static void register() {
		Routes.add(ApiUrls.COUPONS_URL, CouponApi::coupons);
		Routes.add(ApiUrls.COUPONS_BY_TYPE_URL, CouponApi::couponsOfType);
		Routes.add(ApiUrls.USE_COUPON_URL, CouponApi::use);
	}

	/** One row: the coupon, the earliest end date and how many of the group the user holds. */
	private static Map<String, Object> holder(JsonObject c, int count, long endDate) {
		String memo = c.has("memo") ? c.get("memo").getAsString()
				: c.get("name").getAsString() + "，自发放起" + (c.has("validDays") ? c.get("validDays").getAsLong() : 30) + "天内有效";
		return map("ucid", c.get("ucid").getAsLong(), "endDate", endDate, "count", count,
				"amount", c.get("amount").getAsInt(), "type", c.get("type").getAsInt(),
				"coupon", map("name", c.get("name").getAsString(), "memo", memo,
						"useLimit", c.get("useLimit").getAsInt(), "amount", c.get("amount").getAsInt()));
	}

	private static Object coupons(Request r) {
		Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
		for (JsonObject c : AccountApi.usableCoupons(r.requireUser())) {
			groups.computeIfAbsent(c.get("type").getAsString() + ":" + c.get("amount").getAsString(),
					k -> new ArrayList<>()).add(c);
		}
		List<Map<String, Object>> out = new ArrayList<>();
		for (List<JsonObject> group : groups.values()) {
			long end = Long.MAX_VALUE;
			for (JsonObject c : group) {
				end = Math.min(end, c.get("expire").getAsLong());
			}
			out.add(holder(group.get(0), group.size(), end));
		}
		return ok(out);
	}

	/** The coupons of couponType (and of amount, when one other than 0 is given), one row each. */
	private static Object couponsOfType(Request r) {
		State.User u = r.requireUser();
		String type = r.need("请选择优惠券类型", "couponType");
		String amount = r.param("amount");
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonObject c : AccountApi.usableCoupons(u)) {
			if (type.equals(c.get("type").getAsString())
					&& (amount == null || "0".equals(amount) || amount.equals(c.get("amount").getAsString()))) {
				out.add(holder(c, 1, c.get("expire").getAsLong()));
			}
		}
		return out.isEmpty() ? ok(out, "暂无可用的优惠券") : ok(out);
	}

	/** CouponUseCallback reads "success" (and "message") from the reply itself. */
	private static Object use(Request r) {
		State.User u = r.requireUser();
		String ucid = r.param("ucid");
		JsonObject coupon = null;
		for (JsonObject c : AccountApi.usableCoupons(u)) {
			if (c.get("ucid").getAsString().equals(ucid)) {
				coupon = c;
			}
		}
		if (coupon == null) {
			return Api.fail(Api.FAILED, "优惠券不可用").with("success", false);
		}
		if (coupon.get("type").getAsInt() != 2) {
			return Api.fail(Api.FAILED, "该优惠券不能直接使用").with("success", false);
		}
		synchronized (u) {
			coupon.addProperty("used", true);
			coupon.addProperty("interest", coupon.get("amount").getAsDouble());
			u.available += coupon.get("amount").getAsDouble();
		}
		return ok(null, "优惠券使用成功").with("success", true);
	}
}
