/*
 * Backend stand-in, recharge area. Every recharge is an order checked against the card's bank limits
 * (seed banks: minRechargeLimit, maxLimitPerTime, maxLimitPerDay) and the coupon given (type 8: it pays
 * useLimit percent, at most its amount), and starts as a record waiting to be paid (tradeStatus 3).
 * - Sina: RECHARGE_URL (POST; the GET is AccountApi's card info) makes the order and sends an SMS code
 *   to the user's phone (SinaOrderBean); VERIFY_RECHARGE_ALT_URL with the right code credits the
 *   balance (status 1), a wrong one fails the order (status 2); QUERY_ORDER_STATUS_URL reports it
 *   (CommBean.trade_status).
 * - LLPay (LL_RECHARGE_URL) and PayPalm (AUTOTRADE_URL) make the order and answer NotifyUrlBean's
 *   fields; the payment runs in their SDK stand-ins, which answer unpaid, so the order stays unpaid,
 *   unless a test marked it paid: then the stand-in calls the order's notify URL (/ll/notify,
 *   /pp/notify), which credits the balance as the Sina confirm does.
 */
package com.quanoza.stub;

import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class RechargeApi {

	/** Order statuses, as RechargeStatusCallback and OrderInfo read them. */
	static final int DONE = 1, FAILED = 2, WAITING = 3;

	static final class Order {
		final String id;
		final State.User user;
		/** The card paying (null for PayPalm, whose card the SDK asks for). */
		final JsonObject card;
		/** What reaches the balance, and what the card pays (the amount less the coupon's part). */
		final double amount;
		final double pay;
		final JsonObject coupon;
		final Map<String, Object> record;
		int status = WAITING;
		String failReason;
		/** Paid with an SMS code (Sina), not in an SDK. */
		boolean sina;

		Order(String id, State.User user, JsonObject card, double amount, double pay, JsonObject coupon,
				Map<String, Object> record) {
			this.id = id;
			this.user = user;
			this.card = card;
			this.amount = amount;
			this.pay = pay;
			this.coupon = coupon;
			this.record = record;
		}
	}

	private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();

	private RechargeApi() {
	}

	static void register() {
		final Routes.Handler cardInfo = Routes.get(ApiUrls.RECHARGE_URL);
		Routes.add(ApiUrls.RECHARGE_URL, r -> "POST".equals(r.method) ? sinaOrder(r) : cardInfo.handle(r));
		Routes.add(ApiUrls.VERIFY_RECHARGE_ALT_URL, RechargeApi::sinaConfirm);
		Routes.add(ApiUrls.QUERY_ORDER_STATUS_URL, RechargeApi::status);
		Routes.add(ApiUrls.LL_RECHARGE_URL, RechargeApi::llOrder);
		Routes.add(ApiUrls.AUTOTRADE_URL, RechargeApi::payPalmOrder);
		Routes.add("/ll/notify", RechargeApi::notifyPaid);
		Routes.add("/pp/notify", RechargeApi::notifyPaid);
		if (Routes.get(ApiUrls.COUPON_BY_TYPE_URL) == null) {
			Routes.add(ApiUrls.COUPON_BY_TYPE_URL, RechargeApi::couponsByType);
		}
	}

	/** The order of this id, or null. */
	static Order order(String id) {
		return id == null ? null : ORDERS.get(id);
	}

	/** A new order, or (a new code asked on the confirm screen) the user's waiting one of that card and amount. */
	private static Object sinaOrder(Request r) {
		JsonObject card = card(r);
		Order order = null;
		for (Order o : ORDERS.values()) {
			if (o.sina && o.user == r.user() && o.status == WAITING && o.card == card && o.amount == r.number(0, "amount")) {
				order = o;
			}
		}
		if (order == null) {
			order = newOrder(r, card);
			order.sina = true;
		}
		BackendServer.state().sendSms(order.user.phone);
		return ok(map("order_id", order.id));
	}

	private static Object sinaConfirm(Request r) {
		State.User u = r.requireUser();
		Order order = order(r.param("orderId"));
		if (order == null || order.user != u) {
			throw refuse("订单不存在");
		}
		synchronized (order) {
			if (order.status != WAITING) {
				throw refuse("订单已处理");
			}
			if (!BackendServer.state().checkSms(u.phone, r.param("code"))) {
				order.status = FAILED;
				order.failReason = "短信验证码错误";
				order.record.put("tradeStatus", FAILED);
				order.record.put("failReason", order.failReason);
				throw refuse(order.failReason);
			}
			paid(order);
		}
		return ok(null, "充值成功");
	}

	/** A paid order: done, its amount credited to the balance and its coupon used. */
	private static void paid(Order order) {
		order.status = DONE;
		order.record.put("tradeStatus", DONE);
		synchronized (BackendServer.state().users) {
			order.user.available += order.amount;
		}
		if (order.coupon != null) {
			order.coupon.addProperty("used", true);
		}
	}

	/** The payment provider's notice that an SDK order (LLPay's no_order, PayPalm's orderId) is paid. */
	private static Object notifyPaid(Request r) {
		Order order = order(r.param("no_order", "orderId"));
		if (order == null || order.sina) {
			throw refuse("订单不存在");
		}
		synchronized (order) {
			if (order.status == WAITING) {
				paid(order);
			}
		}
		return ok(null);
	}

	private static Object status(Request r) {
		State.User u = r.requireUser();
		Order order = order(r.param("orderId"));
		if (order == null || order.user != u) {
			throw refuse("订单不存在");
		}
		return ok(map("trade_status", order.status, "order_id", order.id),
				order.failReason == null ? "" : order.failReason);
	}

	private static Object llOrder(Request r) {
		JsonObject card = card(r);
		Order order = newOrder(r, card);
		String dtOrder = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String notifyUrl = BackendServer.abs("/ll/notify");
		String noAgree = card.has("no_agree") ? card.get("no_agree").getAsString() : "";
		JsonObject payInfo = new JsonObject();
		payInfo.addProperty("no_order", order.id);
		payInfo.addProperty("dt_order", dtOrder);
		payInfo.addProperty("money_order", String.valueOf((int) order.pay));
		payInfo.addProperty("name_goods", "快捷充值");
		payInfo.addProperty("user_id", order.user.userId);
		payInfo.addProperty("card_no", card.has("number") ? card.get("number").getAsString() : "");
		payInfo.addProperty("no_agree", noAgree);
		payInfo.addProperty("notify_url", notifyUrl);
		return notifyReply(order, notifyUrl).with("no_agree", noAgree).with("dt_order", dtOrder)
				.with("req_data", payInfo.toString());
	}

	private static Object payPalmOrder(Request r) {
		return notifyReply(newOrder(r, null), BackendServer.abs("/pp/notify"));
	}

	private static Api.Envelope notifyReply(Order order, String notifyUrl) {
		return ok(null).with("notifyUrl", notifyUrl).with("orderId", order.id).with("userId", order.user.userId)
				.with("couponAmount", (int) (order.amount - order.pay)).with("realRechargeAmount", (int) order.pay);
	}

	/** The user's card named by bankcardId. */
	private static JsonObject card(Request r) {
		State.User u = r.requireUser();
		String id = r.param("bankcardId");
		synchronized (u.cards) {
			for (JsonObject c : u.cards) {
				if (c.has("id") && c.get("id").getAsString().equals(id)) {
					return c;
				}
			}
		}
		throw refuse("请选择银行卡");
	}

	/** A waiting order of the amount, checked against the card's bank limits, with the coupon given. */
	private static Order newOrder(Request r, JsonObject card) {
		State.User u = r.requireUser();
		double amount = r.number(0, "amount");
		if (amount <= 0) {
			throw refuse("充值金额应大于零");
		}
		JsonObject bank = card == null ? null : AccountApi.bankOf(card);
		if (bank != null) {
			if (amount < bank.get("minRechargeLimit").getAsDouble()) {
				throw refuse("单笔充值不小于" + bank.get("minRechargeLimit").getAsString() + "元");
			}
			if (amount > bank.get("maxLimitPerTime").getAsDouble()) {
				throw refuse("单笔充值不多于" + bank.get("maxLimitPerTime").getAsString() + "元");
			}
			if (rechargedToday(u) + amount > bank.get("maxLimitPerDay").getAsDouble()) {
				throw refuse("超过单日充值上限" + bank.get("maxLimitPerDay").getAsString() + "元");
			}
		}
		JsonObject coupon = coupon(u, r.param("ucid"));
		double pay = amount;
		if (coupon != null) {
			int cover = (int) (amount * coupon.get("useLimit").getAsDouble() / 100.0);
			pay = amount - Math.min(cover, coupon.get("amount").getAsInt());
		}
		Map<String, Object> record = BackendServer.state().addRecord(u, State.RECHARGE, amount, null);
		record.put("tradeStatus", WAITING);
		record.put("realMoney", pay);
		if (card != null) {
			record.put("bankcardId", card.get("id").getAsString());
			record.put("bankName", card.has("channelName") ? card.get("channelName").getAsString() : "");
			record.put("number", card.has("number") ? card.get("number").getAsString() : "");
		}
		Order order = new Order((String) record.get("globalOrderId"), u, card, amount, pay, coupon, record);
		ORDERS.put(order.id, order);
		return order;
	}

	private static double rechargedToday(State.User u) {
		long today = HomeApi.startOfToday();
		double sum = 0;
		synchronized (u.records) {
			for (Map<String, Object> rec : u.records) {
				if (Integer.valueOf(State.RECHARGE).equals(rec.get("tradeType"))
						&& Integer.valueOf(DONE).equals(rec.get("tradeStatus")) && (Long) rec.get("createdAt") >= today) {
					sum += (Double) rec.get("money");
				}
			}
		}
		return sum;
	}

	/** The user's usable recharge coupon of this ucid; null when none is given. */
	private static JsonObject coupon(State.User u, String ucid) {
		if (ucid == null) {
			return null;
		}
		for (JsonObject c : AccountApi.usableCoupons(u)) {
			if (ucid.equals(c.get("ucid").getAsString()) && c.get("type").getAsInt() == 8) {
				return c;
			}
		}
		throw refuse("优惠券不可用");
	}

	/** The user's usable coupons of a type (CouponListBean: ucid, amount, type, count, coupon). */
	private static Object couponsByType(Request r) {
		State.User u = r.requireUser();
		String type = r.param("couponType");
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonObject c : AccountApi.usableCoupons(u)) {
			if (type == null || type.equals(c.get("type").getAsString())) {
				out.add(map("ucid", c.get("ucid").getAsString(), "amount", c.get("amount").getAsInt(),
						"type", c.get("type").getAsInt(), "count", 1,
						"coupon", map("name", c.get("name").getAsString(), "useLimit", c.get("useLimit").getAsDouble(),
								"amount", c.get("amount").getAsInt())));
			}
		}
		return ok(out);
	}
}
