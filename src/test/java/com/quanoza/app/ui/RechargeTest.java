/*
 * Exercises the recharge screens against BackendServer. Each test logs in a fresh user with a
 * balance of 500 and one bound card, types an amount, clicks next, and then follows the started
 * activities through TestSteps.nextStarted. It checks the result intent, the user's balance and
 * the tradeStatus of the record the server wrote. RechageSinaActivity goes on to
 * SinaRechargeConfirmActivity, where the SMS code the server sent is entered. RechageLLActivity
 * pays through PayService, bound by bindPayService, and ends unpaid until PayService.markPaid is
 * called. RechargeActivity needs a card to be picked first.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.TestSteps;
import com.quanoza.app.bean.MyBankBean;
import com.quanoza.app.bean.QuickBankItemBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;
import com.yintong.secure.service.PayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge through Sina (SMS code, balance credited) and through LLPay, whose stand-in answers
 * unpaid until the test marks the order paid; the amounts and codes the screens and the server refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/**
	 * The user registered in setup; tests read its balance and records directly from server state.
	 */
	private State.User user;

	@Before
	public void logIn() {
		BackendServer.start();
		PendingRequests.forget();
		// The phone is 138 plus an eight-digit number from 10000000 to 99999998, so numbers differ
		// between tests with high probability.
		String phone = "138" + (10000000 + (int) (Math.random() * 89999999));
		user = BackendServer.state().register(phone, "abc123");
		user.realName = "张三";
		user.idCard = "110101199001011234";
		user.available = 500;
		// The card number ends in 3445, the tail that the screens show and that openSina passes as
		// the end number; id 9001 is the card id the screens send.
		JsonObject card = new JsonObject();
		card.addProperty("id", 9001);
		card.addProperty("number", "6222020200112233445");
		card.addProperty("channelName", "工商银行");
		card.addProperty("city", "北京");
		card.addProperty("branch", "北京分行");
		card.addProperty("image", BackendServer.abs("/img/bank_icbc.png"));
		user.cards.add(card);
		// Storing the session token and cell makes the screens act as this user.
		AppContext.getInstance().put("api_token", BackendServer.state().openSession(user));
		AppContext.getInstance().put("cell", phone);
	}

	private static Intent nextStarted(final Activity from, Class<?> expected) throws Exception {
		// Waits for the next started activity through TestSteps, then fails at once if a different
		// screen was started.
		Intent next = TestSteps.nextStarted(from);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The Sina screen as the account tab opens it, for the user's card (ICBC: 1 to 50000 a time). */
	private RechageSinaActivity openSina(double minLimit) {
		// The screen reads this bean from its extra. minLimit sets the smallest amount allowed, so
		// the refusal test can pass 100 and see 50 refused.
		SinaRechargeBean bean = new SinaRechargeBean();
		bean.setAmount(user.available);
		bean.setMinRechargeLimit(minLimit);
		bean.setMaxLimitPerTime(50000);
		bean.setMaxLimitPerDay(50000);
		bean.setBankCardId("9001");
		bean.setBankName("工商银行");
		bean.setEndNumber("3445");
		bean.setCell(user.phone);
		return Robolectric.buildActivity(RechageSinaActivity.class,
				new Intent().putExtra("rechargeBean", bean)).setup().get();
	}

	private static void submit(Activity screen, int amountId, String amount, int buttonId) {
		((EditText) screen.findViewById(amountId)).setText(amount);
		// The amount text is set directly rather than typed, then the button is clicked; the
		// screen validates on click.
		screen.findViewById(buttonId).performClick();
	}

	/** Orders a Sina recharge, types the code sent (or another) and returns the result screen's intent. */
	private Intent sinaRecharge(String amount, boolean rightCode) throws Exception {
		RechageSinaActivity screen = openSina(1);
		submit(screen, R.id.rechargell_activity_et, amount, R.id.rechargell_activity_nextsub_tv);
		Intent confirm = nextStarted(screen, SinaRechargeConfirmActivity.class);
		SinaRechargeConfirmActivity confirmScreen = Robolectric.buildActivity(SinaRechargeConfirmActivity.class, confirm)
				.setup().get();
		String sent = BackendServer.lastSmsCode(user.phone);
		// A wrong code is chosen to differ from the one sent: 000000, or 111111 when 000000 was
		// the code sent.
		String code = rightCode ? sent : "000000".equals(sent) ? "111111" : "000000";
		submit(confirmScreen, R.id.payconfirm_code_et, code, R.id.pay_btn);
		// Returns the result screen's intent, with its status and msg extras, without building
		// that screen.
		return nextStarted(confirmScreen, RechargeResultActivity.class);
	}

	@Test
	public void sinaRechargeRaisesTheBalance() throws Exception {
		Intent result = sinaRecharge("200", true);
		assertEquals(1, result.getIntExtra("status", 0));
		// 500 plus the 200 credited gives 700.
		assertEquals(700, user.available, 1e-6);
		// The first record is this recharge, with tradeStatus 1 after a success.
		assertEquals(1, user.records.get(0).get("tradeStatus"));
		Activity shown = Robolectric.buildActivity(RechargeResultActivity.class, result).setup().get();
		assertEquals("充值金额为 200 元", text(shown, R.id.buy_result_activity_jine));
	}

	/** Pays through the LLPay stand-in bound as the app's pay service; returns the result screen shown. */
	private Activity llResult(Activity payingScreen) throws Exception {
		Intent result = nextStarted(payingScreen, RechargeResultActivity.class);
		// While the order is not marked paid, the result intent carries status 0.
		assertEquals(0, result.getIntExtra("status", 1));
		return Robolectric.buildActivity(RechargeResultActivity.class, result).setup().get();
	}

	private void bindPayService() {
		// Whenever the app binds to PayService, Robolectric hands back the binder of a PayService
		// set up here, so the payment runs within the test.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), PayService.class),
				Robolectric.setupService(PayService.class).onBind(null));
	}

	@Test
	public void llRechargeWithBoundCardEndsUnpaidUntilMarkedPaid() throws Exception {
		bindPayService();
		MyBankBean card = new MyBankBean();
		card.id = 9001;
		card.number = "6222020200112233445";
		card.channelName = "工商银行";
		QuickBankItemBean quick = new QuickBankItemBean();
		quick.setHasBind(true);
		quick.setBankcardList(Collections.singletonList(card));
		RechageLLActivity screen = Robolectric.buildActivity(RechageLLActivity.class,
				new Intent().putExtra("quickBean", quick)).setup().get();
		// The tail shown is the last four digits of 6222020200112233445.
		assertEquals("尾号3445", text(screen, R.id.recharge_activity_banknum));
		submit(screen, R.id.rechargell_activity_et, "100", R.id.rechargell_activity_nextsub_tv);

		Activity shown = llResult(screen);
		assertEquals("充值失败", text(shown, R.id.buy_result_activity_title));
		assertEquals("支付未完成", text(shown, R.id.buy_result_activity_jine));
		// The balance stays at 500 because this order is unpaid.
		assertEquals(500, user.available, 1e-6);
		// The order waits to be paid: tradeStatus 3, which the records show as 等待充值.
		assertEquals(3, user.records.get(0).get("tradeStatus"));

		// marked paid, LLPay notifies the server, which credits the balance
		submit(screen, R.id.rechargell_activity_et, "100", R.id.rechargell_activity_nextsub_tv);
		// the main looper stays still, so the payment waits while the order is made and marked paid
		for (int i = 0; i < 500 && user.records.size() < 2; i++) {
			// Polls at most 500 times at 20 ms each, about ten seconds in all, until the server
			// has written the second order.
			Thread.sleep(20);
		}
		// The order id is read from the record because it exists only once the server has made the
		// order.
		PayService.markPaid((String) user.records.get(1).get("globalOrderId"));
		assertEquals(1, nextStarted(screen, RechargeResultActivity.class).getIntExtra("status", 0));
		// 500 plus the 100 now paid; the first, unpaid order added nothing.
		assertEquals(600, user.available, 1e-6);
		assertEquals(1, user.records.get(1).get("tradeStatus"));
	}

	@Test
	public void llRechargeWithNewCardGoesThroughSafetyAndBankList() throws Exception {
		bindPayService();
		// Built without a quickBean extra, so no card is bound and the flow has to pass the safety
		// notice and the bank list.
		RechageLLActivity screen = Robolectric.buildActivity(RechageLLActivity.class).setup().get();
		submit(screen, R.id.rechargell_activity_et, "100", R.id.rechargell_activity_nextsub_tv);
		Intent safetyIntent = nextStarted(screen, SafetyIntructionActivity.class);
		Activity safety = Robolectric.buildActivity(SafetyIntructionActivity.class, safetyIntent).setup().get();
		safety.findViewById(R.id.safe_intruction_next_btn).performClick();
		// Next is refused, and nothing starts, until the check box is ticked.
		assertEquals("请先阅读并同意安全说明", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(safety).getNextStartedActivity());
		safety.findViewById(R.id.safe_intruction_ctv).performClick();
		safety.findViewById(R.id.safe_intruction_next_btn).performClick();

		Intent listIntent = nextStarted(safety, RechageBankList.class);
		// The amount typed on the first screen is carried forward as a string extra.
		assertEquals("100", listIntent.getStringExtra("amount"));
		final RechageBankList list = Robolectric.buildActivity(RechageBankList.class, listIntent).setup().get();
		// The bank list fills from the server, so the test waits for it; the user has one card.
		waitFor(() -> list.bankList.size() == 1);
		ListView cards = (ListView) list.findViewById(R.id.recharge_select_quickbklist);
		// Clicks position 0, the user's only card.
		cards.performItemClick(null, 0, 0);
		list.findViewById(R.id.recharge_selectbank_next_btn).performClick();

		assertEquals("支付未完成", text(llResult(list), R.id.buy_result_activity_jine));
		assertEquals(500, user.available, 1e-6);
	}

	@Test
	public void payPalmRechargeEndsUnpaid() throws Exception {
		RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		submit(screen, R.id.recharge_activity_et, "100", R.id.recharge_activity_nextsub_tv);
		// Without a picked card the screen refuses with a toast.
		assertEquals("请选择银行卡!", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.recharge_activity_select_bank_ll).performClick();
		Intent pick = nextStarted(screen, WithdrawalBankList.class);
		// Delivers a result as if the user had picked the 9001 card, with the extras the screen
		// reads.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bankname", "工商银行")
				.putExtra("banknum", "6222020200112233445").putExtra("bankid", "9001").putExtra("userid", user.userId));
		screen.findViewById(R.id.recharge_activity_nextsub_tv).performClick();

		Intent result = nextStarted(screen, RechargeResultActivity.class);
		// Status -2 ends this flow unpaid: the balance is untouched and the record waits with
		// tradeStatus 3.
		assertEquals(-2, result.getIntExtra("status", 0));
		Activity shown = Robolectric.buildActivity(RechargeResultActivity.class, result).setup().get();
		assertEquals("充值失败", text(shown, R.id.buy_result_activity_title));
		assertEquals(500, user.available, 1e-6);
		assertEquals(3, user.records.get(0).get("tradeStatus"));
	}

	@Test
	public void refusedRechargesLeaveTheBalance() throws Exception {
		RechageSinaActivity screen = openSina(100);
		int amount = R.id.rechargell_activity_et, next = R.id.rechargell_activity_nextsub_tv;
		// The refusals are checked in order: empty, zero, below the minimum of 100, then above the
		// per-time cap of 50000.
		submit(screen, amount, "", next);
		assertEquals("请输入金额!", ShadowToast.getTextOfLatestToast());
		submit(screen, amount, "0", next);
		assertEquals("充值份额应大于零!", ShadowToast.getTextOfLatestToast());
		submit(screen, amount, "50", next);
		assertEquals("充值份额应大于最小充值份额!", ShadowToast.getTextOfLatestToast());
		submit(screen, amount, "60000", next);
		// This toast is polled rather than read at once, so it may appear only after the screen's
		// asynchronous work.
		waitFor(() -> "单笔充值不多于50000元".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());

		// After these refusals, a full order with a wrong SMS code reaches the result screen with
		// status 0 and the server's message.
		Intent result = sinaRecharge("200", false);
		assertEquals(0, result.getIntExtra("status", 1));
		assertEquals("短信验证码错误", result.getStringExtra("msg"));
		assertEquals(500, user.available, 1e-6);
	}
}
