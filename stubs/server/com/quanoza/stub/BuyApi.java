/*
 * Backend stand-in, buy area: placing an order for a plan (BuyOrderActivity) and its state
 * (BuyResultActivity polls BuyResultBean). An order is checked against the trade password, the
 * product's open state and limit, and the balance after the coupon; it lowers the balance and adds
 * the holding the account tab shows and a buy record.
 */
package com.quanoza.stub;

import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class BuyApi {

	/** BuyActivity's type (0 plan, 1 S plan, 2 new-user, 3 small plan) -> the seed's productType. */
	private static final int[] PRODUCT_OF_TYPE = {1, 2, 5, 4};

	private static final AtomicLong NEXT_ORDER = new AtomicLong(20000);
	/** order id -> the order's owner and shares. */
	private static final Map<String, Object[]> ORDERS = new ConcurrentHashMap<>();

	private BuyApi() {
	}

	static void register() {
		Routes.add(ApiUrls.BUY_ORDER_URL, BuyApi::order);
		Routes.add(ApiUrls.BUY_RESULT_URL, BuyApi::result);
	}

	/** Shares of the plan (product type 1) the user may still buy: his limit less what he holds. */
	static int planBuyable(State.User u) {
		int left = AccountApi.basicLimit() - (int) u.holdingTotal(1, System.currentTimeMillis());
		return Math.max(0, Math.min(left, PlanApi.remaining(1)));
	}

	/** The seed plan bought: for the S plan the one of that many months, else the first. */
	private static Map<String, Object> plan(int productType, String lockTime) {
		List<Map<String, Object>> plans = PlanApi.plans(productType);
		if (plans.isEmpty()) {
			throw refuse("没有这个产品");
		}
		if (productType == 2) {
			int months = (int) parse(lockTime, "没有这个期限");
			for (Map<String, Object> p : plans) {
				if (((Integer) p.get("lockupPeriod")) == months) {
					return p;
				}
			}
			throw refuse("没有这个期限");
		}
		return plans.get(0);
	}

	private static double parse(String value, String message) {
		try {
			return Double.parseDouble(value.trim());
		} catch (RuntimeException e) {
			throw refuse(message);
		}
	}

	/** Places the order; data is the order id (BaseBean<String>). */
	private static Object order(Request r) {
		State.User u = r.requireUser();
		int type = (int) parse(r.need("没有这个产品", "type"), "没有这个产品");
		if (type < 0 || type >= PRODUCT_OF_TYPE.length) {
			throw refuse("没有这个产品");
		}
		int productType = PRODUCT_OF_TYPE[type];
		double shares = parse(r.need("请输入购买份额", "amount"), "请输入数字");
		if (shares <= 0 || shares != Math.floor(shares)) {
			throw refuse("购买份额应大于零!");
		}
		AuthApi.checkTradePassword(u, r.param("tradePsw"));

		synchronized (BackendServer.state().users) {
			Map<String, Object> plan = plan(productType, r.param("locktime"));
			if (!(Boolean) plan.get("open")) {
				throw refuse("该产品尚未开放购买");
			}
			int limit = (Integer) plan.get("openAmount");
			if (productType == 1) {
				limit = Math.min(limit, planBuyable(u));
			}
			if (shares > limit) {
				throw refuse("您输入的份额超过上限，请重新输入!");
			}

			// A coupon of the type offered for this product (COUPON_BY_TYPE_URL) pays part: shares x its
			// useLimit percent, at most its amount.
			JsonObject coupon = null;
			double pay = shares;
			String ucid = r.param("ucid");
			if (ucid != null) {
				for (JsonObject c : AccountApi.usableCoupons(u)) {
					if (ucid.equals(c.get("ucid").getAsString()) && c.get("type").getAsInt() == type) {
						coupon = c;
					}
				}
				if (coupon == null) {
					throw refuse("优惠券不可用");
				}
				int cover = (int) (shares * coupon.get("useLimit").getAsDouble() / 100.0);
				pay = shares - Math.min(cover, coupon.get("amount").getAsInt());
			}
			if (pay > u.available) {
				throw refuse("余额不足，请先充值");
			}

			u.available -= pay;
			if (coupon != null) {
				coupon.addProperty("used", true);
			}
			State.Holding h = new State.Holding();
			h.productType = productType;
			h.productId = String.valueOf(productType);
			h.amount = shares;
			h.interest = ((Float) plan.get("interest")).doubleValue();
			h.lockupDays = (Integer) plan.get("lockupPeriod") * (productType == 2 ? 30 : 1);
			h.createdAt = System.currentTimeMillis();
			u.holdings.add(h);
			BackendServer.state().addRecord(u, State.BUY, shares, h.productId).put("realMoney", pay);

			String id = String.valueOf(NEXT_ORDER.incrementAndGet());
			ORDERS.put(id, new Object[] {u, (int) shares});
			return ok(id, "购买成功");
		}
	}

	/** The order's state (BuyResultBean): orders are settled when placed, so "all". */
	private static Object result(Request r) {
		State.User u = r.requireUser();
		Object[] order = ORDERS.get(r.need("没有这个订单", "order_id"));
		if (order == null || order[0] != u) {
			throw refuse("没有这个订单");
		}
		return ok(null).with("deal_result", "all")
				.with("order", map("id", Long.parseLong(r.param("order_id")), "amountInterestable", order[1]))
				.with("futou", AccountApi.repeatInvest(u));
	}
}
