/*
 * Backend stand-in, plan area: the product list (PlanBean), the plans of a product
 * (FinancialPlanBean), S plan periods, structured products (StructListBean, StructBean), and a
 * user's holdings per product (QuanozaDetailBean, HuoqiusDetailBean).
 */
package com.quanoza.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class PlanApi {

	private PlanApi() {
	}

	static void register() {
		Routes.add(ApiUrls.SHOW_LIST_URL, r -> ok(productList()));
		Routes.add(ApiUrls.QUANOZA_PRODUCT_URL, r -> ok(plans(productType(r.param("pid", "proID"), 1))));
		Routes.add(ApiUrls.HUOQIUS_PRODUCT_URL, r -> ok(plans(2)));
		Routes.add(ApiUrls.STRUCTURE_URL, PlanApi::structures);
		Routes.add(ApiUrls.QUANOZA_STRUCTURE_URL, PlanApi::structures);
		Routes.add(ApiUrls.QUANOZA_STRUCTURE_DETAIL_URL, PlanApi::structureOpenAmount);
		Routes.add(ApiUrls.QUANOZA_ACCOUNT_URL, r -> holdingDetail(r.requireUser(), 1));
		Routes.add(ApiUrls.QUANOZA_TWO_URL, r -> holdingDetail(r.requireUser(), 4));
		Routes.add(ApiUrls.HUOQIUS_ACCOUNT_URL, PlanApi::sHoldings);
		Routes.add(ApiUrls.HUOQIUS_PERIOD_URL, PlanApi::sPeriod);
	}

	private static State state() {
		return BackendServer.state();
	}

	static int productType(String pid, int fallback) {
		try {
			return pid == null ? fallback : Integer.parseInt(pid.trim());
		} catch (NumberFormatException e) {
			throw refuse("没有这个产品");
		}
	}

	static JsonObject product(int productType) {
		JsonObject product = state().product(productType);
		if (product == null) {
			throw refuse("没有这个产品");
		}
		return product;
	}

	/** Amount all users hold of a product (or, with an id, of one structure). */
	static double sold(int productType, String productId) {
		double sum = 0;
		long now = System.currentTimeMillis();
		synchronized (state().users) {
			for (State.User u : state().users.values()) {
				for (State.Holding h : u.holdings) {
					if (h.productType == productType && (productId == null || productId.equals(h.productId))
							&& h.activeAt(now)) {
						sum += h.amount;
					}
				}
			}
		}
		return sum;
	}

	/** Shares of a product still for sale. */
	static int remaining(int productType) {
		JsonObject product = product(productType);
		return (int) Math.max(0, product.get("shares").getAsInt() - sold(productType, null));
	}

	/** The plans of a product as FinancialPlanBean: open state and times from now, amount left. */
	static List<Map<String, Object>> plans(int productType) {
		JsonObject product = product(productType);
		long now = System.currentTimeMillis();
		int left = remaining(productType);
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : product.getAsJsonArray("plans")) {
			JsonObject p = e.getAsJsonObject();
			long openTime = state().time(p, "openOffsetMinutes");
			long remaining = Math.max(0, openTime - now);
			int days = p.has("expireDays") ? p.get("expireDays").getAsInt() : p.get("lockupPeriod").getAsInt();
			Map<String, Object> plan = new LinkedHashMap<>();
			// the app reads the S plan's (type 2) lock period in months
			plan.put("lockupPeriod", p.get("lockupPeriod").getAsInt() / (productType == 2 ? 30 : 1));
			plan.put("interest", p.get("interest").getAsFloat());
			plan.put("additionInterest", p.has("additionInterest") ? p.get("additionInterest").getAsFloat() : 0f);
			plan.put("open", remaining == 0 && left > 0);
			plan.put("openTime", openTime);
			plan.put("remainingTime", remaining);
			plan.put("openAmount", Math.min(left, p.get("openAmount").getAsInt()));
			plan.put("expire", Math.max(now, openTime) + days * State.DAY);
			for (String key : new String[] {"notice", "type", "limit", "url", "tips", "tipsType", "lockDayCount",
					"lockDate", "issuingNum", "issuingType", "issuingStatus"}) {
				plan.put(key, p.has(key) ? p.get(key).getAsString() : null);
			}
			if (plan.get("lockDate") == null) {
				plan.put("lockDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format((Long) plan.get("expire")));
			}
			out.add(plan);
		}
		return out;
	}

	/** All products as PlanBean, for the plan list. */
	static List<Map<String, Object>> productList() {
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : state().list("products")) {
			JsonObject p = e.getAsJsonObject();
			int type = p.get("productType").getAsInt();
			List<Map<String, Object>> plans = type == 3 ? new ArrayList<Map<String, Object>>() : plans(type);
			float min = Float.MAX_VALUE;
			float max = 0;
			float addition = 0;
			boolean open = false;
			for (Map<String, Object> plan : plans) {
				min = Math.min(min, (Float) plan.get("interest"));
				max = Math.max(max, (Float) plan.get("interest"));
				addition = Math.max(addition, (Float) plan.get("additionInterest"));
				open |= (Boolean) plan.get("open");
			}
			String interest;
			int left;
			if (type == 3) {
				List<Map<String, Object>> structs = structureList();
				interest = structs.isEmpty() ? "0%" : (String) structs.get(0).get("maxInterest") + "%";
				left = 0;
				for (Map<String, Object> s : structs) {
					left += (Integer) s.get("totalAmount") - (Integer) s.get("amount");
					open |= (Integer) s.get("status") == 1;
				}
			} else {
				// the list marks an added rate with a trailing "+" (PlanAdapter)
				interest = (min == max ? fmt(max) : fmt(min) + "-" + fmt(max)) + "%" + (addition > 0 ? "+" : "");
				left = remaining(type);
			}
			// 0 no badge, 1 on sale, 2 sold out, 3 waiting to open
			int status = left <= 0 ? 2 : open ? 1 : 3;
			// a "%s" in the seed's time line is the time of day the first plan opens
			String timeLine = String.format(p.get("timeLine").getAsString(),
					plans.isEmpty() ? "" : new java.text.SimpleDateFormat("HH:mm").format(plans.get(0).get("openTime")));
			out.add(map("productType", type, "productStatus", status,
					"timeLine", timeLine, "openAmountTitle", p.get("openAmountTitle").getAsString(),
					"openAmountVaule", left, "yesrInterestTitle", p.get("yesrInterestTitle").getAsString(),
					"yesrInterestVaule", interest, "riskControl", p.get("riskControl").getAsString(),
					"productName", p.get("productName").getAsString(), "paramsList", plans,
					"isStar", p.get("isStar").getAsBoolean(), "countStar", p.get("countStar").getAsInt()));
		}
		return out;
	}

	static String fmt(float f) {
		return f == (int) f ? String.valueOf((int) f) : String.valueOf(f);
	}

	/** Structured products as StructBean, with status from now and the amount sold. */
	static List<Map<String, Object>> structureList() {
		long now = System.currentTimeMillis();
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : state().list("structures")) {
			JsonObject s = e.getAsJsonObject();
			Map<String, Object> b = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> f : s.entrySet()) {
				if (!f.getKey().endsWith("OffsetMinutes") && !f.getKey().equals("periodDays")) {
					JsonElement v = f.getValue();
					b.put(f.getKey(), v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsInt() : v.getAsString());
				}
			}
			long collectStart = state().time(s, "collectStartOffsetMinutes");
			long collectEnd = state().time(s, "collectEndOffsetMinutes");
			long end = collectEnd + s.get("periodDays").getAsLong() * State.DAY;
			int sold = (int) sold(3, s.get("id").getAsString());
			int total = s.get("totalAmount").getAsInt();
			int status = now < collectStart ? 0 : now < collectEnd && sold < total ? 1 : now < end ? 2 : 3;
			b.put("status", status);
			b.put("statusStr", new String[] {"即将开始", "募集中", "运作中", "已结束"}[status]);
			b.put("collectStart", collectStart);
			b.put("collectEnd", collectEnd);
			b.put("collectDay", (int) Math.max(0, (collectEnd - now + State.DAY - 1) / State.DAY));
			b.put("startAt", collectEnd);
			b.put("endAt", end);
			b.put("observeStart", collectEnd);
			b.put("observeEnd", end);
			b.put("amount", sold);
			b.put("openAmount", total - sold);
			b.put("finalInterest", status == 3 ? s.get("minInterest").getAsString() : "");
			b.put("display", true);
			out.add(b);
		}
		return out;
	}

	private static Object structures(Request r) {
		State.User u = r.user();
		boolean isNew = true;
		if (u != null) {
			for (State.Holding h : u.holdings) {
				if (h.productType == 3) {
					isNew = false;
				}
			}
		}
		return ok(map("article", state().seed.get("structureArticle"), "isNew", isNew,
				"list", structureList(), "hasNext", false));
	}

	/** How much of one structure is still open (OpenAmountBean). */
	private static Object structureOpenAmount(Request r) {
		for (Map<String, Object> s : structureList()) {
			if (s.get("id").equals(r.arg)) {
				int left = (Integer) s.get("totalAmount") - (Integer) s.get("amount");
				return ok(map("openAmount", (Integer) s.get("status") == 1 ? left : 0));
			}
		}
		throw refuse("没有这个产品");
	}

	static Map<String, Object> detail(State.Holding h, long now, boolean months) {
		long due = h.createdAt + h.lockupDays * State.DAY;
		long today = HomeApi.startOfToday();
		return map("lockupPeriod", months ? h.lockupDays / 30 : h.lockupDays, "amount", (long) h.amount,
				"earnings", (float) h.earnedAt(now),
				"hesternalEarnings", (float) (h.earnedAt(today) - h.earnedAt(today - State.DAY)),
				"daysRemaining", (int) Math.max(0, (due - now + State.DAY - 1) / State.DAY),
				"createdAt", h.createdAt, "yearInterest", (long) h.interest);
	}

	/** A user's holdings of a product with the last week's daily interest (QuanozaDetailBean). */
	private static Object holdingDetail(State.User u, int productType) {
		long now = System.currentTimeMillis();
		List<Map<String, Object>> account = new ArrayList<>();
		for (State.Holding h : u.holdings) {
			if (h.productType == productType && h.activeAt(now)) {
				account.add(detail(h, now, false));
			}
		}
		List<Map<String, Object>> trend = new ArrayList<>();
		long today = HomeApi.startOfToday();
		for (int i = 6; i >= 0; i--) {
			long day = today - i * State.DAY;
			double interest = 0;
			for (State.Holding h : u.holdings) {
				if (h.productType == productType) {
					interest += h.earnedAt(day + State.DAY) - h.earnedAt(day);
				}
			}
			float rate = rates(productType)[1];
			trend.add(map("createdAt", day, "timeStamp", day, "interest", rate, "amount", (long) u.holdingTotal(productType, day),
					"interestMoney", (float) interest,
					"wantedAt", new java.text.SimpleDateFormat("MM-dd").format(day)));
		}
		return ok(map("account", account, "placeholder", account.isEmpty() ? "暂无持有" : "", "week_trend", trend));
	}

	private static float[] rates(int productType) {
		return HomeApi.rates(productType);
	}

	/** A user's S plan holdings, one entry per lock period in months. */
	private static Object sHoldings(Request r) {
		State.User u = r.requireUser();
		long now = System.currentTimeMillis();
		Map<Integer, Map<String, Object>> byPeriod = new LinkedHashMap<>();
		for (State.Holding h : u.holdings) {
			if (h.productType != 2 || !h.activeAt(now)) {
				continue;
			}
			Map<String, Object> d = detail(h, now, true);
			Map<String, Object> sum = byPeriod.get(d.get("lockupPeriod"));
			if (sum == null) {
				byPeriod.put((Integer) d.get("lockupPeriod"), d);
			} else {
				sum.put("amount", (Long) sum.get("amount") + (Long) d.get("amount"));
				sum.put("earnings", (Float) sum.get("earnings") + (Float) d.get("earnings"));
				sum.put("hesternalEarnings", (Float) sum.get("hesternalEarnings") + (Float) d.get("hesternalEarnings"));
			}
		}
		return ok(new ArrayList<>(byPeriod.values()));
	}

	/** A user's S plan purchases of one lock period (months). */
	private static Object sPeriod(Request r) {
		State.User u = r.requireUser();
		int months = productType(r.arg, 0);
		long now = System.currentTimeMillis();
		List<Map<String, Object>> out = new ArrayList<>();
		for (State.Holding h : u.holdings) {
			if (h.productType == 2 && h.activeAt(now) && h.lockupDays / 30 == months) {
				out.add(detail(h, now, true));
			}
		}
		return ok(out);
	}
}
