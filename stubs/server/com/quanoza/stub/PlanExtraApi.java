/*
 * Backend stand-in, plan area (more): the shake-to-win rate bonus of the small plan (product type
 * 4, QuanozaSmallActivity). CHECK_JOIN_URL tells the screen the user's state today
 * (PrizeStatusBean), TO_JOIN_URL draws once a day after a shake. Only a logged-in user holding the
 * small plan takes part; a win pays the extra rate on those holdings into the user's balance.
 */
package com.quanoza.stub;

import com.quanoza.app.common.ApiUrls;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;

final class PlanExtraApi {

	/** PrizeStatusBean.status: 104 may shake, 200 won, 100 lost today, 300 could not draw. */
	static final int CAN_SHAKE = 104, WON = 200, LOST = 100, FAILED = 300;
	/** The extra yearly rate (percent points) a win adds to the small plan holdings. */
	static final float BONUS_RATE = 0.5f;
	private static final SecureRandom RANDOM = new SecureRandom();

	/** userId -> today's draw (start of its day, won, amount). */
	private static final Map<String, Object[]> DRAWS = new ConcurrentHashMap<>();

	private PlanExtraApi() {
	}

	static void register() {
		Routes.add(ApiUrls.CHECK_JOIN_URL, r -> ok(status(r.user())));
		Routes.add(ApiUrls.TO_JOIN_URL, r -> ok(draw(r.user())));
	}

	/** The user's small plan holdings, or 0 when none. */
	private static double held(State.User u) {
		return u == null ? 0 : u.holdingTotal(4, System.currentTimeMillis());
	}

	private static Object[] today(State.User u) {
		Object[] d = DRAWS.get(u.userId);
		return d != null && (Long) d[0] == HomeApi.startOfToday() ? d : null;
	}

	static Map<String, Object> status(State.User u) {
		if (held(u) <= 0) {
			return map("enabled", false, "status", FAILED);
		}
		Object[] d = today(u);
		return d == null ? map("enabled", true, "status", CAN_SHAKE) : result(d);
	}

	private static synchronized Map<String, Object> draw(State.User u) {
		if (held(u) <= 0) {
			return map("enabled", true, "status", FAILED, "tip_head", "持有小火球才能参与摇一摇加息");
		}
		Object[] d = today(u);
		if (d != null) {
			return result(d);
		}
		boolean won = RANDOM.nextBoolean();
		double amount = 0;
		if (won) {
			long now = System.currentTimeMillis();
			for (State.Holding h : u.holdings) {
				if (h.productType == 4 && h.activeAt(now)) {
					amount += h.amount * BONUS_RATE / 100 * h.lockupDays / 365;
				}
			}
			amount = Math.round(amount * 100) / 100.0;
			u.available += amount;
			BackendServer.state().addRecord(u, State.INCOME, amount, "4");
		}
		d = new Object[] {HomeApi.startOfToday(), won, amount};
		DRAWS.put(u.userId, d);
		return result(d);
	}

	private static Map<String, Object> result(Object[] d) {
		if (!(Boolean) d[1]) {
			return map("enabled", true, "status", LOST, "tip_c_head", "大奖溜走了",
					"tip_c_content", "今天的加息机会已用完，明天再来摇一摇吧。");
		}
		String money = String.format("%.2f", (Double) d[2]);
		float rate = HomeApi.rates(4)[1] + BONUS_RATE;
		return map("enabled", true, "status", WON, "awards_money", money,
				"interest_after_calc", "加息后年化 " + PlanApi.fmt(rate) + "%",
				"shareTitle", "我摇到了" + money + "元加息", "shareDescription", "小火球摇一摇，加息送到账户",
				"shareUrl", BackendServer.abs("/page/prize"), "shareImg", BackendServer.abs("/img/prize.png"));
	}
}
