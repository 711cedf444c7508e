/*
 * Backend stand-in, withdrawal area: a withdrawal of the available balance to one of the user's
 * cards (WithdrawalBean, its fields beside retcode and message). One over the balance is refused;
 * one within it lowers the balance and adds a withdrawal record (State.addRecord) awaiting review.
 */
package com.quanoza.stub;

import com.google.gson.JsonObject;
import com.quanoza.app.common.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class WithdrawApi {

	private WithdrawApi() {
	}

	static void register() {
		Routes.add(ApiUrls.WITHDRAW_URL, WithdrawApi::withdraw);
	}

	private static Object withdraw(Request r) {
		State.User u = r.requireUser();
		double amount = r.number(0, "amount");
		if (amount <= 0) {
			throw refuse("请输入提现金额");
		}
		AuthApi.checkTradePassword(u, r.param("tradePassword"));
		JsonObject card = null;
		synchronized (u.cards) {
			for (JsonObject c : u.cards) {
				if (c.has("id") && c.get("id").getAsString().equals(r.param("bankcardId"))) {
					card = c;
				}
			}
		}
		if (card == null) {
			throw refuse("请选择银行卡");
		}
		synchronized (BackendServer.state().users) {
			if (amount > u.available + 1e-9) {
				throw refuse("提现金额超过可用余额");
			}
			u.available -= amount;
		}
		Map<String, Object> record = BackendServer.state().addRecord(u, State.WITHDRAW, amount, null);
		String number = card.has("number") ? card.get("number").getAsString() : "";
		record.put("bankcardId", card.get("id").getAsString());
		record.put("bankName", card.has("channelName") ? card.get("channelName").getAsString() : "");
		record.put("number", number);
		useCoupon(u, r.param("ucid"));
		return ok(null, "提现申请已提交")
				.with("userWithdrawAmountString", String.format("%.2f", amount))
				.with("totalCommisionFee", 0).with("userAfford", 0).with("realWithdraw", amount)
				.with("nextdate", arrival())
				.with("tradeRecordId", record.get("id")).with("date", record.get("createdAtString"));
	}

	/** When the money reaches the card: the second working day from today (weekends skipped). */
	private static String arrival() {
		Calendar day = Calendar.getInstance();
		for (int workdays = 0; workdays < 2; ) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
				workdays++;
			}
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	/** A coupon of the user's given with the withdrawal is used up. */
	private static void useCoupon(State.User u, String ucid) {
		if (ucid == null) {
			return;
		}
		synchronized (u.coupons) {
			for (JsonObject c : u.coupons) {
				if (c.has("ucid") && c.get("ucid").getAsString().equals(ucid)) {
					c.addProperty("used", true);
				}
			}
		}
	}
}
