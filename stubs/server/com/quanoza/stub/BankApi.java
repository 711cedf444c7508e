/*
 * Backend stand-in, bank-card area: the banks a card can belong to (NewBankBean), whether the user
 * may add a card (raw {"success","realId"}), adding a card (at once, or in two steps with an SMS
 * code sent to the card's phone: order_id, then VERIFY_BIND_URL), the state of the last bind
 * (CommBean.state: 0 none yet, 1 bound, 2 failed with the reason as the message), editing and
 * removing a card. The card list and the quick-pay card are AccountApi's (BANKCARD_URL,
 * LL/SINA_SELECT_CARD_URL); all read State.User.cards.
 */
package com.quanoza.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class BankApi {

	/** A card waiting for its SMS code, and then the outcome of that bind. */
	static final class BindOrder {
		final String id;
		final State.User user;
		final String cell;
		final JsonObject card;
		int state;
		String message = "";

		BindOrder(String id, State.User user, String cell, JsonObject card) {
			this.id = id;
			this.user = user;
			this.cell = cell;
			this.card = card;
		}
	}

	private static final AtomicLong NEXT_ID = new AtomicLong(1);
	/** order id -> bind order. */
	static final Map<String, BindOrder> ORDERS = new ConcurrentHashMap<>();
	/** user id -> that user's last bind order. */
	private static final Map<String, BindOrder> LAST_ORDER = new ConcurrentHashMap<>();

	private BankApi() {
	}

	static void register() {
		Routes.add(ApiUrls.BANK_LIST_URL, r -> ok(banks()));
		Routes.add(ApiUrls.USER_SECURITY_URL, BankApi::userSecurity);
		Routes.add(ApiUrls.ADD_BANKCARD_URL, BankApi::addCard);
		Routes.add(ApiUrls.VERIFY_BIND_URL, BankApi::verifyBind);
		Routes.add(ApiUrls.IS_BIND_URL, BankApi::bindStatus);
		Routes.add(ApiUrls.UPDATE_BANKCARD_URL, BankApi::updateCard);
		Routes.add(ApiUrls.DELETE_BANKCARD_URL, BankApi::deleteCard);
	}

	private static State state() {
		return BackendServer.state();
	}

	private static List<Map<String, Object>> banks() {
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : state().list("banks")) {
			JsonObject b = e.getAsJsonObject();
			out.add(map("bankName", b.get("bankName").getAsString(), "shortName", b.get("shortName").getAsString(),
					"channelCode", b.get("channelCode").getAsString(),
					"image", BackendServer.abs(b.get("image").getAsString())));
		}
		return out;
	}

	/** The seed bank named by channel code, short name or name; null when there is none. */
	private static JsonObject bank(String name) {
		for (JsonElement e : state().list("banks")) {
			JsonObject b = e.getAsJsonObject();
			for (String key : new String[] {"channelCode", "shortName", "bankName"}) {
				if (b.get(key).getAsString().equals(name)) {
					return b;
				}
			}
		}
		return null;
	}

	/** Not a Api envelope: the list screen reads "success" and "realId" from the top level. */
	private static Object userSecurity(Request r) {
		State.User u = r.user();
		return map("success", u != null, "realId", u != null && u.isAuth());
	}

	private static JsonObject findCard(State.User u, String id) {
		synchronized (u.cards) {
			for (JsonObject c : u.cards) {
				if (c.get("id").getAsString().equals(id)) {
					return c;
				}
			}
		}
		throw refuse("银行卡不存在");
	}

	/**
	 * A card checked against the user and the seed banks. With "cell" (the bind form) it waits for
	 * the SMS code sent to that phone and the reply carries order_id and cell; without, it is bound
	 * at once.
	 */
	private static Object addCard(Request r) {
		State.User u = r.requireUser();
		if (!u.isAuth()) {
			throw refuse("请先完成实名认证");
		}
		JsonObject bank = bank(r.param("name"));
		if (bank == null) {
			throw refuse("请选择开户银行");
		}
		String number = r.need("请输入银行卡号", "number");
		if (!number.matches("\\d{16,19}")) {
			throw refuse("银行卡号格式不正确");
		}
		synchronized (u.cards) {
			for (JsonObject c : u.cards) {
				if (c.get("number").getAsString().equals(number)) {
					throw refuse("该银行卡已绑定");
				}
			}
		}
		long now = System.currentTimeMillis();
		JsonObject card = new JsonObject();
		card.addProperty("id", NEXT_ID.getAndIncrement());
		card.addProperty("userId", Long.parseLong(u.userId));
		card.addProperty("bankType", bank.get("shortName").getAsString());
		card.addProperty("deleted", true);
		card.addProperty("province", r.param("province"));
		card.addProperty("city", r.param("city"));
		card.addProperty("caeatedAt", now);
		card.addProperty("updatedAt", now);
		card.addProperty("number", number);
		card.addProperty("name", u.realName);
		card.addProperty("channelName", bank.get("bankName").getAsString());
		card.addProperty("branch", r.param("branch"));
		card.addProperty("image", BackendServer.abs(bank.get("image").getAsString()));

		String cell = r.param("cell");
		if (cell == null) {
			u.cards.add(card);
			return ok(null, "绑卡成功");
		}
		if (!cell.matches("1\\d{10}")) {
			throw refuse("手机号格式不正确");
		}
		BindOrder order = new BindOrder("B" + NEXT_ID.getAndIncrement(), u, cell, card);
		ORDERS.put(order.id, order);
		state().sendSms(cell);
		return ok(map("order_id", order.id, "cell", cell), "验证码已发送");
	}

	/** The SMS code of a waiting order: right binds the card, wrong fails the order. */
	private static Object verifyBind(Request r) {
		State.User u = r.requireUser();
		BindOrder order = ORDERS.get(r.need("请重新获取验证码", "orderId"));
		if (order == null || order.user != u || order.state != 0) {
			throw refuse("请重新获取验证码");
		}
		LAST_ORDER.put(u.userId, order);
		if (!state().checkSms(order.cell, r.param("code"))) {
			order.state = 2;
			order.message = "验证码错误，绑卡未成功";
			throw refuse(order.message);
		}
		order.state = 1;
		order.message = "您的" + order.card.get("channelName").getAsString() + "储蓄卡已绑定成功";
		u.cards.add(order.card);
		return ok("", "绑卡成功");
	}

	/** The user's last bind: its state, with the reason of a failure as the envelope's message. */
	private static Object bindStatus(Request r) {
		State.User u = r.requireUser();
		BindOrder order = LAST_ORDER.get(u.userId);
		if (order == null) {
			return ok(map("state", 0, "msg", ""));
		}
		return ok(map("state", order.state, "msg", order.message, "order_id", order.id), order.message);
	}

	/** New city, province and branch of one of the user's cards. */
	private static Object updateCard(Request r) {
		State.User u = r.requireUser();
		JsonObject card = findCard(u, r.need("银行卡不存在", "id"));
		String city = r.need("请选择开户城市", "city");
		String branch = r.need("请输入开户支行", "branch");
		synchronized (u.cards) {
			card.addProperty("city", city);
			card.addProperty("province", r.param("province"));
			card.addProperty("branch", branch);
			card.addProperty("updatedAt", System.currentTimeMillis());
		}
		return ok(null, "更新成功");
	}

	private static Object deleteCard(Request r) {
		State.User u = r.requireUser();
		JsonObject card = findCard(u, r.need("银行卡不存在", "cardid", "id"));
		u.cards.remove(card);
		return ok(null, "解除绑定成功");
	}
}
