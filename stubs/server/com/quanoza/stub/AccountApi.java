/*
 * Backend stand-in, account area: account summary (AccountInfo), balances (MyAccountBean), automatic
 * reinvestment state (RepeatIntrestBean), pay channel (BankTypeBean), payment-channel account,
 * bound cards (QuickBankBean, BankBean) and the recharge card info (SinaRechargeBean).
 */
package com.quanoza.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class AccountApi {

	private AccountApi() {
	}

	/**
	 * Each handler is bound to one app URL; both card-selection URLs share quickBank, so either
	 * pay channel gets the same bindBean reply.
	 */
	static void register() {
		Routes.add(ApiUrls.MY_ACCOUNT_URL, r -> ok(accountInfo(r.requireUser())));
		Routes.add(ApiUrls.ACCOUNT_URL, r -> ok(balances(r.requireUser())));
		Routes.add(ApiUrls.GET_RI4_USER_URL, r -> ok(repeatInvest(r.requireUser())));
		Routes.add(ApiUrls.PAY_CHANNEL_URL, r -> payChannel(r.requireUser()));
		Routes.add(ApiUrls.CREATE_SINAUSER_URL, AccountApi::createPayAccount);
		Routes.add(ApiUrls.LL_SELECT_CARD_URL, AccountApi::quickBank);
		Routes.add(ApiUrls.SINA_SELECT_CARD_URL, AccountApi::quickBank);
		Routes.add(ApiUrls.BANKCARD_URL, r -> ok(r.requireUser().cards));
		Routes.add(ApiUrls.RECHARGE_URL, AccountApi::rechargeInfo);
	}

	private static State state() {
		return BackendServer.state();
	}

	/**
	 * Reads basicLimit from product 1 of the seeded state and falls back to 0 when that product or
	 * the field is absent.
	 */
	static int basicLimit() {
		JsonObject p = state().product(1);
		return p != null && p.has("basicLimit") ? p.get("basicLimit").getAsInt() : 0;
	}

	/** Unused coupons that have not expired. */
	static List<JsonObject> usableCoupons(State.User u) {
		// A coupon stays only while its used flag is false and its expire time in epoch
		// milliseconds is still later than now.
		long now = System.currentTimeMillis();
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : u.coupons) {
			if (!c.get("used").getAsBoolean() && c.get("expire").getAsLong() > now) {
				out.add(c);
			}
		}
		return out;
	}

	/** Interest the user's active holdings of a type will have earned when they come due. */
	static double predicted(State.User u, int productType, long now) {
		double sum = 0;
		for (State.Holding h : u.holdings) {
			// A productType of 0 takes every type. Each active holding adds simple interest over
			// its whole lockup: 10000 at 8 for 90 days adds 10000 × 8 / 100 × 90 / 365 ≈ 197.26.
			if ((productType == 0 || h.productType == productType) && h.activeAt(now)) {
				sum += h.amount * h.interest / 100.0 * h.lockupDays / 365.0;
			}
		}
		return sum;
	}

	static Map<String, Object> accountInfo(State.User u) {
		long now = System.currentTimeMillis();
		// Index 0 of the rates for type 2 goes out as minSRate and index 1 as maxSRate.
		float[] sRate = HomeApi.rates(2);
		int sumCoupons = 0;
		List<JsonObject> coupons = usableCoupons(u);
		// sumCouponAmount adds amounts only of usable coupons of type 1, while countOfCoupons
		// counts usable coupons of every type.
		for (JsonObject c : coupons) {
			if (c.get("type").getAsInt() == 1) {
				sumCoupons += c.get("amount").getAsInt();
			}
		}
		double couponInterest = 0;
		// Unlike the amount sum, this loop runs over all of the user's coupons, used or expired
		// included, and adds each interest field it finds.
		for (JsonObject c : u.coupons) {
			if (c.has("interest")) {
				couponInterest += c.get("interest").getAsDouble();
			}
		}
		// The type-1 holding total is truncated to a whole number for shareQuanoza, while the
		// quanoza key carries the same total untruncated.
		int held = (int) u.holdingTotal(1, now);
		// predictMaxInterest and predictMinInterest are given the same value, the predicted
		// interest over all product types.
		return map("accumulateInterest", u.earned(0, now),
				"predictMaxInterest", predicted(u, 0, now), "predictMinInterest", predicted(u, 0, now),
				"jihua", u.earned(1, now), "quanoza", u.holdingTotal(1, now),
				"countOfCoupons", coupons.size(), "sumCouponAmount", sumCoupons, "sumCouponInterest", couponInterest,
				"available", u.available, "total", u.totalAt(now), "salary", u.holdingTotal(0, now),
				"shareStructure", (int) u.holdingTotal(3, now), "quanoza_structure", u.holdingTotal(3, now),
				"quanozaS", u.holdingTotal(2, now),
				"quanoza_basic_limit", basicLimit(), "quanoza_increase_limit", 0, "quanoza_buyable_share", BuyApi.planBuyable(u),
				"shareQuanozaS", (int) u.holdingTotal(2, now), "shareQuanoza", held,
				"minSRate", sRate[0], "maxSRate", sRate[1], "predictQuanozaS", predicted(u, 2, now),
				"amountForQuanozaTwo", (int) u.holdingTotal(4, now), "interestForQuanozaTwo", predicted(u, 4, now),
				"amountForRookie", (int) u.holdingTotal(5, now), "interestForRookie", u.earned(5, now),
				"futou", repeatInvest(u));
	}

	static Map<String, Object> balances(State.User u) {
		long now = System.currentTimeMillis();
		long today = HomeApi.startOfToday();
		// Earned interest is cumulative, so the difference between its value at today's midnight
		// and one day earlier gives yesterday's earnings; 120.5 minus 118.0 gives 2.5.
		double yesterday = u.earned(0, today) - u.earned(0, today - State.DAY);
		double quanozaYesterday = u.earned(1, today) - u.earned(1, today - State.DAY);
		return map("earnings", (float) u.earned(0, now), "unavailable", (float) u.frozen,
				"funds", (float) u.totalAt(now), "quanoza_earnings", (float) u.earned(1, now),
				"quanozaS_share", (int) u.holdingTotal(2, now),
				"quanozaS_expectant_earnings", (float) predicted(u, 2, now),
				"quanoza_share", (int) u.holdingTotal(1, now), "hesternal_earnings", (float) yesterday,
				"available", (float) u.available, "quanoza_hesternal_earnings", (float) quanozaYesterday,
				"quanoza_basic_limit", basicLimit(), "quanoza_increase_limit", 0);
	}

	/** Automatic reinvestment: days until the next holding comes due. */
	static Map<String, Object> repeatInvest(State.User u) {
		long now = System.currentTimeMillis();
		long next = -1;
		for (State.Holding h : u.holdings) {
			// A holding comes due lockupDays whole days after it was created; only the earliest
			// due time still in the future is kept.
			long due = h.createdAt + h.lockupDays * State.DAY;
			if (h.activeAt(now) && due > now && (next < 0 || due < next)) {
				next = due;
			}
		}
		// Rounds the remaining time up to whole days: 36 hours left gives (36h + 24h − 1 ms) / 24h
		// = 2. With no upcoming due date, days is 0.
		int days = next < 0 ? 0 : (int) ((next - now + State.DAY - 1) / State.DAY);
		// enabled is true whenever the user has any holding at all, even one already past its
		// lockup.
		return map("enabled", !u.holdings.isEmpty(), "user_enabled", u.repeatInvest, "days", days);
	}

	/**
	 * The pay channel (BankTypeBean): trade_type 1 (the real-name check comes first) until the user
	 * has passed it, then the seed's; for type 3 the next step is "2" (open a payment-channel
	 * account) until the user has one, then "5".
	 */
	static Api.Envelope payChannel(State.User u) {
		// Before the real-name check the channel is always type 1; only after it does the seed's
		// tradeType apply.
		int tradeType = u.isAuth() ? state().seed.get("tradeType").getAsInt() : 1;
		String next = tradeType == 3 && !u.payAccount ? "2" : "5";
		// trade_type goes at the top level of the envelope, beside retcode, not inside data.
		return ok(map("nextStep", next, "payChannel", state().text("payChannel"))).with("trade_type", tradeType);
	}

	private static Object createPayAccount(Request r) {
		State.User u = r.requireUser();
		// A user without the real-name check is refused, so the flag that turns next step "2" into
		// "5" can only be set after it.
		if (!u.isAuth()) {
			throw refuse("请先完成实名认证");
		}
		u.payAccount = true;
		return payChannel(u);
	}

	private static Object quickBank(Request r) {
		State.User u = r.requireUser();
		// data is null here; the card list goes out in a top-level bindBean field, and hasBind is
		// false for a user with no cards.
		return ok(null).with("bindBean", map("hasBind", !u.cards.isEmpty(), "bankcardList", u.cards));
	}

	/** The seed bank a card belongs to (matched on bankName or shortName). */
	static JsonObject bankOf(JsonObject card) {
		// Seed banks are tried in list order. Each card field that is present is compared with the
		// bank's bankName or shortName, and the first bank that matches any field wins. Null means
		// no bank matched.
		for (JsonElement e : state().list("banks")) {
			JsonObject b = e.getAsJsonObject();
			for (String key : new String[] {"bankName", "channelName", "branch", "bankType"}) {
				if (card.has(key) && (card.get(key).getAsString().equals(b.get("bankName").getAsString())
						|| card.get(key).getAsString().equals(b.get("shortName").getAsString()))) {
					return b;
				}
			}
		}
		return null;
	}

	/** Recharge card info (SinaRechargeBean) for the user's first card. Other recharge steps: RechargeApi. */
	private static Object rechargeInfo(Request r) {
		State.User u = r.requireUser();
		if (u.cards.isEmpty()) {
			throw refuse("请先绑定银行卡");
		}
		// Only the first bound card is described; a user with no card was refused just above.
		JsonObject card = u.cards.get(0);
		JsonObject bank = bankOf(card);
		// endNumber keeps the last four characters; a number of four or fewer is sent whole, and a
		// card without a number gives an empty string.
		String number = card.has("number") ? card.get("number").getAsString() : "";
		// When no seed bank matches the card, every limit goes out as 0 and the bank name and
		// image as empty strings.
		return ok(map("amount", u.available,
				"maxLimitPerTime", bank == null ? 0 : bank.get("maxLimitPerTime").getAsDouble(),
				"maxLimitPerDay", bank == null ? 0 : bank.get("maxLimitPerDay").getAsDouble(),
				"minRechargeLimit", bank == null ? 0 : bank.get("minRechargeLimit").getAsDouble(),
				"endNumber", number.length() > 4 ? number.substring(number.length() - 4) : number,
				"bankCardId", card.has("id") ? card.get("id").getAsString() : "",
				"bankName", bank == null ? "" : bank.get("bankName").getAsString(),
				"cell", u.phone,
				"image", bank == null ? "" : BackendServer.abs(bank.get("image").getAsString()),
				"city", card.has("city") ? card.get("city").getAsString() : "",
				"branch", card.has("branch") ? card.get("branch").getAsString() : ""));
	}
}
