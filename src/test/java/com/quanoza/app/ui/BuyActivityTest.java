/*
 * Follows a purchase through BuyActivity, BuyOrderActivity and BuyResultActivity against the stub
 * backend, for a user with 1000 available and trade password trade789. BuyActivity refuses bad
 * amounts with a toast and starts nothing, and above the balance shows the recharge dialog
 * instead. BuyOrderActivity sends the order with the typed trade password; on success both screens
 * finish and the server's balance and holdings move by the amount. The S plan test fetches the
 * periods from the backend itself, hands them to QuanozaSActivity, buys one and checks the record
 * in HandleActivity.
 */
package com.quanoza.app.ui;

import static com.quanoza.app.TestSteps.typeKeys;
import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanoza.app.R;
import com.quanoza.app.TestSteps;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Buying a plan: BuyActivity checks the amount, BuyOrderActivity places the order with the trade
 * password, BuyResultActivity shows the settled order.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

	private State.User user;

	@Before
	public void logIn() {
		user = TestSteps.logIn("139");
		user.tradePassword = "trade789";
		user.available = 1000;
	}

	private static Intent planIntent() {
		// as QuanoZaPlanActivity opens the plan's buy screen
		return new Intent().putExtra("type", 0).putExtra("locktime", "0");
	}

	private BuyActivity openBuy() throws Exception {
		BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, planIntent()).setup().get();
		// The screen is ready only when the balance shows and canBuyAmount, the cap checked later,
		// has loaded.
		waitFor(() -> text(buy, R.id.activity_buy_accountmoney).equals("1000.00") && buy.canBuyAmount > 0);
		return buy;
	}

	@Test
	public void buyingLowersTheBalanceAndAddsTheHolding() throws Exception {
		BuyActivity buy = openBuy();
		((EditText) buy.findViewById(R.id.activity_buy_writecount)).setText("300");
		buy.findViewById(R.id.activity_buy_buy_btn).performClick();
		Intent toOrder = shadowOf(buy).getNextStartedActivity();
		assertEquals(BuyOrderActivity.class.getName(), toOrder.getComponent().getClassName());

		BuyOrderActivity order = Robolectric.buildActivity(BuyOrderActivity.class, toOrder).setup().get();
		typeKeys((EditText) order.findViewById(R.id.dealpw_et), "trade789");
		order.findViewById(R.id.buy_order_activity_buy_tv).performClick();
		// Placing the order finishes both the order screen and the buy screen.
		waitFor(() -> order.isFinishing());
		assertTrue(buy.isFinishing());
		// Worked: 1000 less 300 leaves 700 available, and 300 is held in product type 1.
		assertEquals(700, user.available, 0.001);
		assertEquals(300, user.holdingTotal(1, System.currentTimeMillis()), 0.001);

		Intent toResult = shadowOf(order).getNextStartedActivity();
		BuyResultActivity result = Robolectric.buildActivity(BuyResultActivity.class, toResult).setup().get();
		waitFor(() -> text(result, R.id.buy_result_activity_title).equals("已抢购成功"));
		assertTrue(text(result, R.id.buy_result_activity_infor).contains("300"));
	}

	@Test
	public void wrongInputIsRefusedBeforeOrAtTheOrder() throws Exception {
		BuyActivity buy = openBuy();
		EditText amount = (EditText) buy.findViewById(R.id.activity_buy_writecount);
		// With the amount still empty the first refusal asks for an amount.
		assertRefused(buy, "请输入购买份额");
		amount.setText("0");
		assertRefused(buy, "购买份额应大于零!");
		amount.setText("100");
		// Clicking the checkbox unchecks the agreement, and clicking the agreement text is
		// expected to check it again before the cap test.
		buy.findViewById(R.id.activity_buy_ctv).performClick();
		assertRefused(buy, "请同意协议后再进行购买!");
		buy.findViewById(R.id.activity_buy_agree_tv).performClick();
		// One more than canBuyAmount is over the cap whatever the cap is.
		amount.setText(String.valueOf(buy.canBuyAmount + 1));
		assertRefused(buy, "您输入的份额超过上限，请重新输入!");
		// over the balance: the recharge dialog instead of the order screen
		amount.setText("1001");
		buy.findViewById(R.id.activity_buy_buy_btn).performClick();
		assertNull(shadowOf(buy).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.recharge_dialog_iknow) != null);

		// Built with hand-made extras so the password checks run without going through
		// BuyActivity.
		Intent toOrder = new Intent().putExtra("money", "100").putExtra("realmoney", "100").putExtra("type", 0)
				.putExtra("locktime", "0").putExtra("ucid", "");
		BuyOrderActivity order = Robolectric.buildActivity(BuyOrderActivity.class, toOrder).setup().get();
		order.findViewById(R.id.buy_order_activity_buy_tv).performClick();
		assertEquals("交易密码不能为空!", ShadowToast.getTextOfLatestToast());
		// Differs from trade789 only in its last character; the server refuses it, nothing is
		// started and the balance stays 1000.
		typeKeys((EditText) order.findViewById(R.id.dealpw_et), "trade780");
		order.findViewById(R.id.buy_order_activity_buy_tv).performClick();
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(order).getNextStartedActivity());
		assertEquals(1000, user.available, 0.001);
	}

	@Test
	public void buyingAnSPlanPeriodAddsTheHoldingAndTheRecord() throws Exception {
		// the S plan's periods as the plan list hands them to QuanozaSActivity
		JsonObject served = JsonParser.parseReader(
				new InputStreamReader(new URL(ApiUrls.HUOQIUS_PRODUCT_URL).openStream(), "UTF-8")).getAsJsonObject();
		Intent toPeriods = new Intent().putExtra("finaBean",
				new ArrayList<>(Arrays.asList(new Gson().fromJson(served.get("data"), FinancialPlanBean[].class))));
		QuanozaSActivity periods = Robolectric.buildActivity(QuanozaSActivity.class, toPeriods).setup().get();
		ListView list = (ListView) periods.findViewById(R.id.huoqius_lv);
		// Positions count the list's header views, so this builds the second period's row and
		// clicks it.
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
		BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, shadowOf(periods).getNextStartedActivity()).setup().get();
		waitFor(() -> text(buy, R.id.activity_buy_accountmoney).equals("1000.00"));
		assertEquals("3个月", text(buy, R.id.activity_buy_lockuptime));
		((EditText) buy.findViewById(R.id.activity_buy_writecount)).setText("300");
		buy.findViewById(R.id.activity_buy_buy_btn).performClick();
		BuyOrderActivity order = Robolectric.buildActivity(BuyOrderActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
		typeKeys((EditText) order.findViewById(R.id.dealpw_et), user.tradePassword);
		order.findViewById(R.id.buy_order_activity_buy_tv).performClick();
		waitFor(order::isFinishing);
		// The S plan holding is counted under product type 2.
		assertEquals(300, user.holdingTotal(2, System.currentTimeMillis()), 0.001);

		HandleActivity records = Robolectric.buildActivity(HandleActivity.class, new Intent().putExtra("flag", 2)).setup().get();
		// Flag 2 opens the records list, which must hold only this purchase.
		waitFor(() -> records.records.size() == 1);
		View row = records.adapter.getView(0, null, records.listView);
		assertEquals("买入 - 火球计划S", ((TextView) row.findViewById(R.id.tv_handle_name)).getText().toString());
		// The purchase shows as an outflow with two decimals.
		assertEquals("-300.00", ((TextView) row.findViewById(R.id.tv_handle_count)).getText().toString());
	}

	/**
	 * getNextStartedActivity also takes the intent off the queue, so each call sees only what the
	 * latest click started.
	 */
	private static void assertRefused(BuyActivity buy, String message) {
		buy.findViewById(R.id.activity_buy_buy_btn).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
