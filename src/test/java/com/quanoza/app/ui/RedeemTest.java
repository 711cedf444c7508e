/*
 * Checks the redemption of plan shares from start to end. Setup gives a logged-in user a product-1
 * holding of 500 and a trade password, and flags the app as having one. redeemIntent opens the
 * holding's detail screen, waits for the amount, clicks redeem and returns the intent that was
 * started. Tests build RedemptionActivity from that intent, submit an amount and a password,
 * confirm the dialog, and then read the balance, the holding total and the records from server
 * state. Refusals on the screen show a toast and no dialog; refusals from the server come after
 * the confirmation.
 */
package com.quanoza.app.ui;

import static com.quanoza.app.ui.StructTest.text;
import static com.quanoza.app.TestSteps.typeKeys;
import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.TestSteps;
import com.quanoza.app.bean.HandleBean;
import com.quanoza.stub.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Redeeming plan shares: QuanozaDetailActivity's redeem button (RedeemClickListener) opens
 * RedemptionActivity, which confirms and sends the trade password; the shares go back to the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

	private State.User user;

	@Before
	public void logIn() {
		user = TestSteps.logIn("136");
		// The server checks this password; is_tradpw below makes the app treat a trade password as
		// set.
		user.tradePassword = "trade789";
		State.Holding h = new State.Holding();
		h.productType = 1;
		h.productId = "1";
		h.amount = 500;
		h.interest = 10;
		h.lockupDays = 30;
		// Created now; holdingTotal at the current time is 500, as the tests assert.
		h.createdAt = System.currentTimeMillis();
		user.holdings.add(h);
		AppContext.getInstance().put("is_tradpw", true);
	}

	private Intent redeemIntent() throws Exception {
		QuanozaDetailActivity detail = Robolectric.buildActivity(QuanozaDetailActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		// Waits for the server's holding to be bound before redeem is clicked.
		waitFor(() -> text(detail, R.id.amount).equals("500"));
		detail.findViewById(R.id.quanoza_detail_redemation).performClick();
		// Returns whatever the redeem button started, or null if nothing was started.
		return shadowOf(detail).getNextStartedActivity();
	}

	private static void submit(RedemptionActivity redeem, String amount, String password) {
		((EditText) redeem.findViewById(R.id.redemption_activity_write_fene_et)).setText(amount);
		typeKeys((EditText) redeem.findViewById(R.id.redemption_activity_tradepw_et), password);
		redeem.findViewById(R.id.redemption_activity_shuhui_btn).performClick();
	}

	@Test
	public void redeemingMovesSharesToTheBalance() throws Exception {
		RedemptionActivity redeem = Robolectric.buildActivity(RedemptionActivity.class, redeemIntent()).setup().get();
		assertEquals("500", text(redeem, R.id.redemption_activity_cureent_fene_tv));
		submit(redeem, "200", "trade789");
		// The redemption goes ahead only after the confirm dialog's OK is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		waitFor(redeem::isFinishing);
		// 200 moves from the holding to the balance: the balance goes from 0 to 200 and the
		// holding from 500 to 300.
		assertEquals(200, user.available, 0.001);
		assertEquals(300, user.holdingTotal(1, System.currentTimeMillis()), 0.001);

		RedemptionResultActivity result = Robolectric.buildActivity(RedemptionResultActivity.class,
				shadowOf(redeem).getNextStartedActivity()).setup().get();
		assertEquals("赎回成功", text(result, R.id.redemption_result_activity_title));

		// the records screen opens the redemption's details with its record
		Map<String, Object> record = user.records.get(user.records.size() - 1);
		assertEquals(State.REDEEM, record.get("tradeType"));
		// The record map is passed through JSON into a HandleBean, the form that
		// RedemptionDetailsActivity reads from its extra.
		HandleBean bean = new Gson().fromJson(new Gson().toJson(record), HandleBean.class);
		RedemptionDetailsActivity details = Robolectric.buildActivity(RedemptionDetailsActivity.class,
				new Intent().putExtra("handlerBean", bean)).setup().get();
		assertTrue(text(details, R.id.redemption_details_activity_money).startsWith("200"));
	}

	@Test
	public void wrongInputOrTooManySharesRedeemNothing() throws Exception {
		Intent intent = redeemIntent();
		RedemptionActivity redeem = Robolectric.buildActivity(RedemptionActivity.class, intent).setup().get();
		assertRefused(redeem, "", "trade789", "赎回金额不能为空!");
		assertRefused(redeem, "0", "trade789", "赎回金额应大于零!");
		assertRefused(redeem, "100", "", "交易密码不能为空!");
		// 600 is more than the 500 shown, so the screen refuses before any dialog opens.
		assertRefused(redeem, "600", "trade789", "当前持有份额不足!");

		// trade780 differs from the stored trade789, so the server refuses after the confirmation.
		submit(redeem, "100", "trade780");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// a screen showing more than is held now: the server refuses
		RedemptionActivity stale = Robolectric.buildActivity(RedemptionActivity.class,
				intent.putExtra("redempMoney", "1000")).setup().get();
		// redempMoney makes the screen show 1000, so 600 passes the screen's check and only the
		// server, which holds 500, refuses it.
		submit(stale, "600", "trade789");
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> "当前持有份额不足!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(stale).getNextStartedActivity());
		assertEquals(0, user.available, 0.001);
		assertEquals(500, user.holdingTotal(1, System.currentTimeMillis()), 0.001);

		// without a trade password the security steps open instead
		AppContext.getInstance().put("is_tradpw", false);
		// With is_tradpw false, redeem starts ProcessSafe instead of RedemptionActivity.
		assertEquals(ProcessSafe.class.getName(), redeemIntent().getComponent().getClassName());
	}

	private static void assertRefused(RedemptionActivity redeem, String amount, String password, String message) {
		// Dialogs are reset so that a null latest dialog proves this submit opened none.
		ShadowDialog.reset();
		submit(redeem, amount, password);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
