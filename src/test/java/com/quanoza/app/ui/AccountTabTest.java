/*
 * Walks the account tab of MainActivity against the stub backend, for a user logged in by
 * TestSteps.logIn with 1000 available and one holding of 500 added to the server's state. Each
 * step clicks a view, takes the intent Robolectric recorded and builds the next activity from it,
 * so MainActivity, IncomeActivity, QuanozaDetailActivity and RepeatInvestAcyivity follow as in the
 * app. Loaded values are polled with waitFor. The second test covers what the tab asks for when
 * the token is cleared and before the security steps are done.
 */
package com.quanoza.app.ui;

import static android.os.Looper.getMainLooper;
import static com.quanoza.app.ui.StructTest.text;
import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.TestSteps;
import com.quanoza.app.widget.LineChartView2;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account tab (AccountFragment in MainActivity): balances, the holdings through IncomeActivity
 * to QuanozaDetailActivity, and automatic reinvestment switched on by a share (RepeatInvestAcyivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

	/**
	 * The server's own user object, so changes to it are seen by the next request and the server's
	 * changes by the test.
	 */
	private State.User user;

	@Before
	public void logIn() {
		user = TestSteps.logIn("137");
		user.available = 1000;
		// Added to the server state directly, so the screens read it back through their own
		// requests.
		State.Holding h = new State.Holding();
		h.productType = 1;
		h.productId = "1";
		h.amount = 500;
		h.interest = 10;
		h.lockupDays = 30;
		h.createdAt = System.currentTimeMillis();
		user.holdings.add(h);
	}

	private static ActivityController<MainActivity> openTab() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().selectTab(2);
		// Runs what selectTab posts to the main looper before the tab is read.
		shadowOf(getMainLooper()).idle();
		return controller;
	}

	@Test
	public void tabShowsBalancesHoldingsAndSwitchesOnReinvestment() throws Exception {
		ActivityController<MainActivity> controller = openTab();
		MainActivity main = controller.get();
		// Worked: 1000 available shows as 1000.00; the next field is expected at 1500.00, the 1000
		// plus the 500 held, and the holding at 500.00.
		waitFor(() -> text(main, R.id.tv_count).equals("1000.00"));
		assertEquals("1500.00", text(main, R.id.tv_income_yesterday));
		assertEquals("500.00", text(main, R.id.tv_income_have));

		main.findViewById(R.id.rel_income_have).performClick();
		IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("500", text(income, R.id.tv_portion_1));
		assertEquals(View.GONE, income.findViewById(R.id.rel_struct).getVisibility());
		income.findViewById(R.id.rel_plan_1).performClick();
		QuanozaDetailActivity detail = Robolectric.buildActivity(QuanozaDetailActivity.class,
				shadowOf(income).getNextStartedActivity()).setup().get();
		waitFor(() -> text(detail, R.id.amount).equals("500"));
		// the week's trend (seven days) is handed to the chart
		LineChartView2 chart = (LineChartView2) detail.findViewById(R.id.drawLineChart);
		// Seven daily points span six gaps, so each column is expected to be a sixth of the
		// chart's width.
		assertTrue(chart.axisValues != null && chart.columnWidth == chart.chartWidth / 6);

		main.findViewById(R.id.futou_content).performClick();
		// peek leaves the intent queued; the screen may start only after a reply, so the test
		// waits before taking it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent toRepeat = shadowOf(main).getNextStartedActivity();
		RepeatInvestAcyivity repeat = Robolectric.buildActivity(RepeatInvestAcyivity.class, toRepeat).setup().get();
		assertTrue(text(repeat, R.id.futou_top_tips).startsWith("您还没有开启自动复投"));
		repeat.findViewById(R.id.repeat_share).performClick();
		waitFor(() -> text(repeat, R.id.futou_top_tips).startsWith("已开启自动复投"));
		// The share switches the setting on the server's user, not only on screen.
		assertTrue(user.repeatInvest);

		// kept by the server: the tab shows it when it loads again
		controller.pause().resume();
		waitFor(() -> text(main, R.id.futou_tips).startsWith("自动复投 倒计时"));
	}

	@Test
	public void loggedOutOrUncheckedTheTabAsksFirst() throws Exception {
		// With the token cleared the tab shows zero and a login dialog.
		AppContext.getInstance().put("api_token", "");
		MainActivity main = openTab().get();
		assertEquals("0.00", text(main, R.id.tv_count));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_ok));

		// logged in without the real-name check and trade password: withdrawal opens the security steps
		AppContext.getInstance().put("api_token", BackendServer.state().openSession(user));
		main.findViewById(R.id.withdraw).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProcessSafe.class.getName(), next.getComponent().getClassName());
		// istrade defaults to true here, so reading false shows the screen set it.
		assertEquals(false, next.getBooleanExtra("istrade", true));

		// once real-name checked, recharge ("充值") goes through the payment channel's account: its recharge screen
		user.realName = "张三";
		user.payAccount = true;
		JsonObject card = new JsonObject();
		card.addProperty("id", "c1");
		card.addProperty("bankName", "工商银行");
		card.addProperty("number", "6222020000001234");
		user.cards.add(card);
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_content);
		View tab = tabs.getChildAt(tabs.getChildCount() - 1); // the account tab, added after the home tab
		tab.findViewById(R.id.ll_right_title).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(RechageSinaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
