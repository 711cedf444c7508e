/*
 * Backend stand-in, structured products area (StructBuyActivity, StructBuyResultActivity,
 * StructDetailActivity): the balance shown before a purchase (MyAccountBean), a purchase of shares
 * of one structure while it is collecting (OpenAmountBean: the record id, the shares left), the
 * purchase's state (StructBuyResultBean: 1 all bought, 4 part bought, 2 none left) and the user's
 * bought structures a page at a time (StructListBean.data, hasNext). A purchase takes what is still
 * open, lowers the balance by it, adds the holding and a buy record. Each structure has a plain web
 * page (opened from the lists) whose buy button hands its data to the app's JS bridge ("app").
 */
package com.quanoza.stub;

import com.quanoza.app.common.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class StructApi {

	static final int PAGE_SIZE = 10;
	private static final AtomicLong NEXT_ORDER = new AtomicLong(50000);
	/** order id -> {owner, shares asked, shares bought}. */
	private static final Map<String, Object[]> ORDERS = new ConcurrentHashMap<>();

	private StructApi() {
	}

	static void register() {
		Routes.add(ApiUrls.ACCOUNT_URL_ALT, r -> ok(AccountApi.balances(r.requireUser())));
		Routes.add(ApiUrls.QUANOZA_STRUCTURE_BUY_URL, StructApi::buy);
		Routes.add(ApiUrls.QUANOZA_STRUCTURE_WAITING_URL, StructApi::waiting);
		Routes.add(ApiUrls.QUANOZA_STRUCTURE_BOUGHT_URL, StructApi::bought);
		Routes.add(ApiUrls.QUANOZA_STRUCTURE_PAGE_URL, StructApi::page);
	}

	private static Map<String, Object> structure(String id) {
		for (Map<String, Object> s : PlanApi.structureList()) {
			if (s.get("id").equals(id)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * A structure's page. While it is collecting, its buy button calls app.buy(name, code, rate,
	 * period, minAmount, maxAmount, imageUrl, startTime, endTime): from 1 share to what is still open,
	 * on sale from collectStart to collectEnd.
	 */
	private static Object page(Request r) {
		Map<String, Object> s = structure(r.arg);
		if (s == null) {
			return Api.Raw.html("<html><body><h3>没有这个产品</h3></body></html>");
		}
		int left = (Integer) s.get("totalAmount") - (Integer) s.get("amount");
		String args = Routes.GSON.toJson(Arrays.asList(s.get("name"), s.get("id"), s.get("rate"), s.get("period"),
				"1", String.valueOf(left), "", s.get("collectStart"), s.get("collectEnd")));
		String buy = (Integer) s.get("status") == 1
				? "<button onclick='app.buy(" + args.substring(1, args.length() - 1).replace("'", "&#39;") + ")'>立即购买</button>"
				: "<p>" + s.get("statusStr") + "</p>";
		return Api.Raw.html("<html><body><h3>" + s.get("name") + "</h3><p>" + s.get("typeStr") + " " + s.get("rate")
				+ " " + s.get("period") + "</p><p>" + s.get("description") + "，" + s.get("desc") + "</p>" + buy
				+ "</body></html>");
	}

	private static Object buy(Request r) {
		State.User u = r.requireUser();
		int shares;
		try {
			shares = Integer.parseInt(r.need("请输入购买份额", "amount").trim());
		} catch (NumberFormatException e) {
			throw refuse("请输入数字");
		}
		if (shares <= 0) {
			throw refuse("购买份额应大于零!");
		}
		synchronized (BackendServer.state().users) {
			Map<String, Object> s = structure(r.arg);
			if (s == null) {
				throw refuse("没有这个产品");
			}
			if ((Integer) s.get("status") != 1) {
				throw refuse("该产品不在募集期");
			}
			if (shares > u.available) {
				throw refuse("余额不足，请先充值");
			}
			int left = (Integer) s.get("totalAmount") - (Integer) s.get("amount");
			int bought = Math.min(shares, left);
			if (bought > 0) {
				u.available -= bought;
				State.Holding h = new State.Holding();
				h.productType = 3;
				h.productId = r.arg;
				h.amount = bought;
				h.interest = Double.parseDouble((String) s.get("minInterest"));
				h.lockupDays = (int) (((Long) s.get("endAt") - (Long) s.get("startAt")) / State.DAY);
				h.createdAt = System.currentTimeMillis();
				u.holdings.add(h);
				BackendServer.state().addRecord(u, State.BUY, bought, "3");
			}
			String id = String.valueOf(NEXT_ORDER.incrementAndGet());
			ORDERS.put(id, new Object[] {u, shares, bought});
			return ok(map("recordId", id, "openAmount", left - bought), "购买已提交");
		}
	}

	private static Object waiting(Request r) {
		State.User u = r.requireUser();
		Object[] order = ORDERS.get(r.arg);
		if (order == null || order[0] != u) {
			throw refuse("没有这个订单");
		}
		int asked = (Integer) order[1], bought = (Integer) order[2];
		return ok(map("id", r.arg, "realMoney", bought, "tradeStatus", bought == 0 ? 2 : bought < asked ? 4 : 1));
	}

	/** The user's structure holdings, newest first (StructDetailBean). */
	private static Object bought(Request r) {
		State.User u = r.requireUser();
		int page = Math.max(1, (int) r.number(1, "page"));
		long now = System.currentTimeMillis();
		List<Map<String, Object>> all = new ArrayList<>();
		for (State.Holding h : u.holdings) {
			Map<String, Object> s = h.productType == 3 ? structure(h.productId) : null;
			if (s != null) {
				all.add(0, map("name", s.get("name"), "amount", (int) h.amount, "rate", s.get("rate"),
						"statusStr", s.get("statusStr"), "interest", String.format("%.2f", h.earnedAt(now)),
						"endAt", s.get("endAt")));
			}
		}
		int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
		int to = Math.min(all.size(), from + PAGE_SIZE);
		return ok(map("data", new ArrayList<>(all.subList(from, to)), "hasNext", to < all.size()));
	}
}
