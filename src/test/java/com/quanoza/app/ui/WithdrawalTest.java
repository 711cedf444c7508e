/*
 * Tests of withdrawal and of HandleActivity, the records screen, through BackendServer. Before
 * each test a new user is registered with a real name, a trade password, a pay account, 500
 * available and one bank card, and logged in. openRecords opens the records screen with a flag and
 * waits for its first load. openWithdrawal goes from that screen's withdraw button to
 * WithdrawalActivity and waits until the balance arrives. The tests cover a successful withdrawal
 * and how it shows in the records, client- and server-side refusals, an expired login, amounts to
 * the cent, and filtering records by type.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanoza.app.TestSteps.typeKeys;
import static com.quanoza.app.TestSteps.waitFor;
import static com.quanoza.app.TestSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawal from the records screen's button, and the records screen with its filter and details.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

	/**
	 * Server-side user; its balance and records show what the server actually did.
	 */
	private State.User user;

	@Before
	public void logIn() {
		BackendServer.start();
		PendingRequests.forget();
		// Math.random() is below 1, so the suffix runs from 10000000 to 99999998. It is always
		// eight digits, giving an 11-digit number starting with 137.
		String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
		user = BackendServer.state().register(phone, "abc123");
		user.realName = "张三";
		user.tradePassword = "trade789";
		user.payAccount = true;
		user.available = 500;
		// The one bank card; the withdrawal screen shows its channelName, and the detail screen
		// shows it for the record.
		JsonObject card = new JsonObject();
		card.addProperty("id", 9001);
		card.addProperty("number", "6222020200112233445");
		card.addProperty("channelName", "工商银行");
		card.addProperty("city", "北京");
		card.addProperty("branch", "北京分行");
		user.cards.add(card);
		AppContext.getInstance().put("api_token", BackendServer.state().openSession(user));
	}

	/**
	 * The flag and the available balance are passed as the intent extras the screen reads.
	 */
	private HandleActivity openRecords(int flag) throws Exception {
		final HandleActivity records = Robolectric.buildActivity(HandleActivity.class,
				new Intent().putExtra("flag", flag).putExtra("available", user.available)).setup().get();
		// The screen must have finished loading and report a non-zero total before its list can be
		// read.
		waitFor(() -> !records.loading && records.total != 0);
		return records;
	}

	/** The balance screen's withdraw button, through the pay channel, to the withdrawal screen. */
	private WithdrawalActivity openWithdrawal() throws Exception {
		HandleActivity records = openRecords(1);
		records.findViewById(R.id.withdraw).performClick();
		Intent next = nextStarted(records);
		assertEquals(WithdrawalActivity.class.getName(), next.getComponent().getClassName());
		final WithdrawalActivity screen = Robolectric.buildActivity(WithdrawalActivity.class, next).setup().get();
		// The balance comes from the server after the screen opens.
		waitFor(() -> screen.balance == 500f);
		return screen;
	}

	/**
	 * The amount is set directly, but the trade password is typed key by key through typeKeys.
	 */
	private static void submit(WithdrawalActivity screen, String amount, String tradePw) {
		screen.amountEdit.setText(amount);
		typeKeys(screen.tradePwEdit, tradePw);
		screen.findViewById(R.id.withdrawal_frame_nextbtn).performClick();
	}

	/**
	 * Builds a fresh row view for the position from the adapter, so the text comes from the
	 * adapter's own binding.
	 */
	private static String row(HandleActivity records, int position, int viewId) {
		View view = records.adapter.getView(position, null, records.listView);
		return ((TextView) view.findViewById(viewId)).getText().toString();
	}

	@Test
	public void withdrawalLowersTheBalanceAndShowsInTheRecords() throws Exception {
		WithdrawalActivity screen = openWithdrawal();
		assertEquals("工商银行", ((TextView) screen.findViewById(R.id.withdrawal_quick_bankname)).getText().toString());
		submit(screen, "120.5", "trade789");
		Intent success = nextStarted(screen);
		assertEquals(WithdrawalSuccessInfo.class.getName(), success.getComponent().getClassName());
		// A withdrawal of 120.5 from 500 leaves 379.5 on the server.
		assertEquals(379.5, user.available, 1e-6);

		HandleActivity records = openRecords(1);
		assertEquals(1, records.records.size());
		assertEquals("提现", row(records, 0, R.id.tv_handle_name));
		// The list shows the amount negative and to two decimals, while the detail screen below
		// shows the plain 120.5.
		assertEquals("-120.50", row(records, 0, R.id.tv_handle_count));
		assertEquals("未审核", row(records, 0, R.id.tv_handle_status));

		ListView list = records.listView;
		// Positions in a ListView count header views, so this clicks the first record.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = nextStarted(records);
		assertEquals(WithDrawalInformationActivity.class.getName(), detail.getComponent().getClassName());
		Activity info = Robolectric.buildActivity(WithDrawalInformationActivity.class, detail).setup().get();
		assertEquals("未审核", ((TextView) info.findViewById(R.id.withinfor_status)).getText().toString());
		assertEquals("120.5", ((TextView) info.findViewById(R.id.withinfor_withmoney)).getText().toString());
		assertEquals("工商银行", ((TextView) info.findViewById(R.id.withinfor_bankname)).getText().toString());
	}

	@Test
	public void refusedWithdrawalsLeaveTheBalance() throws Exception {
		WithdrawalActivity screen = openWithdrawal();
		// An empty amount or an empty trade password is refused with a toast before any request.
		submit(screen, "", "trade789");
		assertEquals("请输入提现金额!", ShadowToast.getTextOfLatestToast());
		submit(screen, "100", "");
		assertEquals("请输入交易密码!", ShadowToast.getTextOfLatestToast());

		// 500.01 is one cent over the 500 balance, so the server refuses and the toast comes back
		// asynchronously.
		submit(screen, "500.01", "trade789");
		waitFor(() -> "提现金额超过可用余额".equals(ShadowToast.getTextOfLatestToast()));
		submit(screen, "100", "trade780");
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refusal changed the balance, wrote a record or opened a screen.
		assertEquals(500, user.available, 1e-6);
		assertTrue(user.records.isEmpty());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		// an expired login: the loading dialog closes and only the login dialog stays
		AppContext.getInstance().put("api_token", "expired");
		submit(screen, "100", "trade789");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_ok) != null);
		// Each dialog shown so far must be showing only if it is the latest one. This proves the
		// loading dialog was closed and only the login dialog remains.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertEquals(shown == ShadowDialog.getLatestDialog(), shown.isShowing());
		}
	}

	@Test
	public void recordsShowEveryTypeAndAmountToTheCent() throws Exception {
		user.available = 4.35;
		// Record type 6 gets an empty name in the list, and its 1.13 is shown as "+1.13".
		BackendServer.state().addRecord(user, 6, 1.13, null);
		HandleActivity records = openRecords(1);
		// A balance of 4.35 must show exactly as "4.35".
		assertEquals("4.35", ((TextView) records.findViewById(R.id.tv_count)).getText().toString());
		assertEquals("", row(records, 0, R.id.tv_handle_name));
		assertEquals("+1.13", row(records, 0, R.id.tv_handle_count));
	}

	@Test
	public void recordsFilterByType() throws Exception {
		State state = BackendServer.state();
		// A recharge, a buy and a redeem; flag 2 opens the list with all three.
		state.addRecord(user, State.RECHARGE, 300, null);
		state.addRecord(user, State.BUY, 200, "1");
		state.addRecord(user, State.REDEEM, 50, "1");
		final HandleActivity records = openRecords(2);
		assertEquals(3, records.records.size());

		// The type tab's second choice keeps the buys alone.
		records.findViewById(R.id.tv_cate).performClick();
		// The first filter's popup holds the type choices; position 1 is the second choice, which
		// keeps only buys.
		ListView choices = (ListView) records.filters.get(0).popup.getContentView().findViewById(R.id.lvGroup);
		choices.performItemClick(null, 1, 1);
		waitFor(() -> !records.loading);
		assertEquals(1, records.records.size());
		assertEquals(State.BUY, records.records.get(0).tradeType);
		assertEquals("买入 - 火球计划", row(records, 0, R.id.tv_handle_name));
	}
}
