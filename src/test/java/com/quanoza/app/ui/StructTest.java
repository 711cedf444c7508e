/*
 * Robolectric tests of buying structured products through BackendServer. Before each test a user
 * is logged in with 5000 available and "is_auth" set true. The first test follows list, product
 * page, JS bridge buy, buy screen, result screen and holdings, checking the server-side user after
 * the purchase. The second test drives the buy screen's refusals: empty amount, unchecked
 * agreement, an amount over the balance, and a user without the real-name check. openBuy and
 * assertRefused hold the steps both tests share.
 */
package com.quanoza.app.ui;

import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.TestSteps;
import com.quanoza.app.bean.StructBean;
import com.quanoza.app.bean.WebStructBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Structured products: StructActivity lists them, StructBuyActivity buys shares of one,
 * StructBuyResultActivity polls the purchase, StructDetailActivity lists what the user bought.
 */
@RunWith(RobolectricTestRunner.class)
public class StructTest {

	/**
	 * Server-side record of the logged-in user; the tests read its balance and holdings after a
	 * buy to see what the server actually booked.
	 */
	private State.User user;

	@Before
	public void logIn() {
		user = TestSteps.logIn("138");
		// The buy screen shows this balance as "5000.00", which openBuy waits for.
		user.available = 5000;
		// Marks the user as having passed the real-name check; wrongInputOrStateBuysNothing clears
		// it to reach ProcessSafe.
		AppContext.getInstance().put("is_auth", true);
	}

	/**
	 * Both the balance and the product arrive asynchronously, so the screen is only usable once
	 * the text reads "5000.00" and structBean has a count above zero.
	 */
	private StructBuyActivity openBuy(Intent intent) throws Exception {
		StructBuyActivity buy = Robolectric.buildActivity(StructBuyActivity.class, intent).setup().get();
		waitFor(() -> text(buy, R.id.activity_structbuy_accountmoney).equals("5000.00") && buy.structBean.getCount() > 0);
		return buy;
	}

	@Test
	public void buyingSharesShowsTheResultAndTheHolding() throws Exception {
		StructActivity list = Robolectric.buildActivity(StructActivity.class).setup().get();
		// The list fills asynchronously; the server offers two products here.
		waitFor(() -> list.adapter.getCount() == 2);
		assertEquals("什么是结构性产品", text(list, R.id.struct_title));

		// a tap opens the product's page; its buy button calls the bridge with the product's data
		list.adapter.getView(0, null, list.listView).performClick();
		// Builds the web screen from the intent the list item's click started, rather than from a
		// hand-made one.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(String.format(ApiUrls.QUANOZA_STRUCTURE_PAGE_URL, "s1"), shadowOf(web.webView).getLastLoadedUrl());
		StructBean s = list.structs.get(0);
		// Open shares are the total less the amount already taken. This value is passed to the
		// bridge as the upper bound, which the buy screen shows as "1 ~ open".
		String open = String.valueOf(s.totalAmount - s.amount);
		((WebActivity.JsInterface) shadowOf(web.webView).getJavascriptInterface("app"))
				.buy(s.name, s.id, s.rate, s.period, "1", open, "", s.collectStart, s.collectEnd);
		StructBuyActivity buy = openBuy(shadowOf(web).getNextStartedActivity());
		assertEquals("1 ~ " + open, text(buy, R.id.buy_fee));
		((EditText) buy.findViewById(R.id.activity_structbuy_writecount)).setText("300");
		// A valid buy of 300 shares takes 300 off the balance (5000 - 300 = 4700) and adds 300 to
		// the user's holdings. The buy screen finishes itself only after the purchase succeeds.
		buy.findViewById(R.id.activity_structbuy_btn).performClick();
		waitFor(buy::isFinishing);
		assertEquals(4700, user.available, 0.001);
		assertEquals(300, user.holdingTotal(3, System.currentTimeMillis()), 0.001);

		Intent toResult = shadowOf(buy).getNextStartedActivity();
		StructBuyResultActivity result = Robolectric.buildActivity(StructBuyResultActivity.class, toResult).setup().get();
		// The result screen polls the purchase, so the title is awaited rather than read at once.
		waitFor(() -> text(result, R.id.recharge_result_activity_title).equals("已抢购成功"));
		assertTrue(text(result, R.id.recharge_result_activity_infor).contains("300"));

		StructDetailActivity bought = Robolectric.buildActivity(StructDetailActivity.class).setup().get();
		waitFor(() -> bought.dataList.size() == 1);
		assertEquals("指数挂钩一号", bought.dataList.get(0).getName());
		assertEquals(300, bought.dataList.get(0).getAmount());
	}

	@Test
	public void wrongInputOrStateBuysNothing() throws Exception {
		// as the product page's buy call (JsInterfaceBuyRunnable) opens it
		StructBuyActivity buy = openBuy(new Intent().putExtra("webStructBean",
				new WebStructBean("指数挂钩一号", "s1", "6.00%-12.00%", "90天", "1", "100000", "", 0, 0)));
		EditText amount = (EditText) buy.findViewById(R.id.activity_structbuy_writecount);
		assertRefused(buy, "请输入购买份额");
		amount.setText("100");
		// The agreement box starts checked, so one click unchecks it; the second click below
		// checks it again.
		buy.findViewById(R.id.activity_structbuy_ctv).performClick();
		assertRefused(buy, "请同意协议后再进行购买!");
		buy.findViewById(R.id.activity_structbuy_ctv).performClick();

		// "全部可用" fills in the smaller of the balance and the open shares
		buy.findViewById(R.id.structbuy_bigbuy).performClick();
		// The balance is 5000 and the open shares are 100000, so the smaller value, 5000, is
		// filled in.
		assertEquals("5000", amount.getText().toString());

		// over the balance: the server refuses, nothing is bought
		amount.setText("6000");
		buy.findViewById(R.id.activity_structbuy_btn).performClick();
		// The loading dialog closes when the server's refusal comes back; only then is it known
		// that no screen was started.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(buy.isFinishing());
		assertNull(shadowOf(buy).getNextStartedActivity());
		assertEquals(5000, user.available, 0.001);

		// without the real-name check the security steps open instead
		AppContext.getInstance().put("is_auth", false);
		amount.setText("100");
		// With "is_auth" false the security steps open before any purchase request, so the
		// holdings stay at zero.
		buy.findViewById(R.id.activity_structbuy_btn).performClick();
		assertEquals(ProcessSafe.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, user.holdingTotal(3, System.currentTimeMillis()), 0.001);
	}

	/**
	 * Clicks buy and expects the given toast and no new screen, which means the screen refused the
	 * input before reaching the server.
	 */
	private static void assertRefused(StructBuyActivity buy, String message) {
		buy.findViewById(R.id.activity_structbuy_btn).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
