/*
 * Backend stand-in, redemption and reinvestment area. SELL_PRODUCT_URL redeems shares of a plan
 * (pid: the product type, RedemptionActivity) with the trade password: the oldest holdings go
 * first (one is split when only part of it is taken), the shares come back to the balance and a
 * redemption record is added; more than is held is refused. REPEAT_INVEST_URL, asked after a share
 * to WeChat Moments (RepeatInvestAcyivity, BuyResultActivity), switches the user's automatic
 * reinvestment on and answers its state (RepeatIntrestBean).
 */
package com.quanoza.stub;

import com.quanoza.app.common.ApiUrls;

import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class RedeemApi {

	private RedeemApi() {
	}

	static void register() {
		Routes.add(ApiUrls.SELL_PRODUCT_URL, RedeemApi::redeem);
		Routes.add(ApiUrls.REPEAT_INVEST_URL, r -> {
			State.User u = r.requireUser();
			u.repeatInvest = true;
			return ok(AccountApi.repeatInvest(u));
		});
	}

	private static Object redeem(Request r) {
		State.User u = r.requireUser();
		int productType = PlanApi.productType(r.param("pid"), 1);
		double amount = r.number(0, "amount");
		if (amount <= 0 || amount != Math.floor(amount)) {
			throw refuse("赎回金额应大于零!");
		}
		AuthApi.checkTradePassword(u, r.param("tradePsw"));
		long now = System.currentTimeMillis();
		synchronized (BackendServer.state().users) {
			if (amount > u.holdingTotal(productType, now)) {
				throw refuse("当前持有份额不足!");
			}
			double left = amount;
			for (State.Holding h : new java.util.ArrayList<>(u.holdings)) {
				if (left <= 0 || h.productType != productType || !h.activeAt(now)) {
					continue;
				}
				if (h.amount > left) {
					// the part taken stays as a redeemed holding with the interest it earned
					State.Holding part = new State.Holding();
					part.productType = h.productType;
					part.productId = h.productId;
					part.amount = left;
					part.interest = h.interest;
					part.lockupDays = h.lockupDays;
					part.createdAt = h.createdAt;
					part.redeemedAt = now;
					u.holdings.add(part);
					h.amount -= left;
					left = 0;
				} else {
					h.redeemedAt = now;
					left -= h.amount;
				}
			}
			u.available += amount;
		}
		BackendServer.state().addRecord(u, State.REDEEM, amount, String.valueOf(productType));
		return ok(null, "赎回成功");
	}
}
