/*
 * Binds, edits and removes bank cards through the screens against the stub backend, with a newly
 * registered user per test who already has a real name and ID number. The helpers chain the
 * screens as a user would: openBindForm goes from SecureBankListActivity's add button to
 * BindCardActivity, fillForm completes it by feeding BankAllListActivity's and
 * CityAllListActivity's result intents back, and bind asks for the SMS code, types it right or
 * wrong, and opens BindCardResultActivity from the intent the form starts. What the backend kept
 * is checked on the user and card objects directly.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanoza.app.TestSteps.waitFor;
import static com.quanoza.app.TestSteps.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bank cards: bind one from the list screen with the SMS code, edit and remove it, and the
 * checks and refusals on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

	/**
	 * Shared with the server, so its cards list shows what the backend stored.
	 */
	private State.User user;

	@Before
	public void logIn() {
		BackendServer.start();
		PendingRequests.forget();
		// Worked: 10000000 plus a truncated value below 89999999 gives 10000000 to 99999998,
		// always eight digits, so each test registers a new eleven-digit number.
		String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
		user = BackendServer.state().register(phone, "abc123");
		user.realName = "张三";
		user.idCard = "110101199001011234";
		AppContext app = AppContext.getInstance();
		// Session token and identity values stored the way the app keeps them after login.
		app.put("api_token", BackendServer.state().openSession(user));
		app.put("is_auth", true);
		app.put("real_name", user.realName);
	}

	/** The list's add button, through the user check, to the bind form. */
	private BindCardActivity openBindForm(SecureBankListActivity list) throws Exception {
		list.findViewById(R.id.ll_right_title).performClick();
		Intent form = nextStarted(list);
		assertEquals(BindCardActivity.class.getName(), form.getComponent().getClassName());
		return Robolectric.buildActivity(BindCardActivity.class, form).setup().get();
	}

	/** Picks the first bank and the first city on their own screens and fills in the rest. */
	private void fillForm(BindCardActivity form, String number) throws Exception {
		// taken off the started list, or a later nextStarted would find the pickers there
		form.findViewById(R.id.bindcard_bank_ll).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		BankAllListActivity banks = Robolectric.buildActivity(BankAllListActivity.class, pick).setup().get();
		// Bank names load from the server, so the list is polled before its first row is clicked.
		waitFor(() -> banks.bankList.size() > 0);
		ListView bankList = (ListView) banks.findViewById(R.id.bank_all_list_lv);
		bankList.performItemClick(null, 0, 0);
		// The picker's result is delivered to the form by hand, since built activities don't pass
		// results to each other.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());

		form.findViewById(R.id.bindcard_city_ll).performClick();
		pick = shadowOf(form).getNextStartedActivity();
		CityAllListActivity cities = Robolectric.buildActivity(CityAllListActivity.class, pick).setup().get();
		cities.cityListView.performItemClick(null, 1, 0);
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

		((EditText) form.findViewById(R.id.bindcard_card_branch)).setText("西湖支行");
		((EditText) form.findViewById(R.id.bindcard_card_number)).setText(number);
		((EditText) form.findViewById(R.id.bingcard_phone)).setText(user.phone);
	}

	/** Sends the form for the SMS code, then that code or a wrong one; returns the result screen. */
	private BindCardResultActivity bind(BindCardActivity form, boolean rightCode) throws Exception {
		// The form's checks run first; only a valid form sends the request that sets orderId.
		form.findViewById(R.id.bingcard_getcode).performClick();
		waitFor(() -> form.orderId != null);
		// A wrong code keeps the first five characters and raises the sixth digit by one modulo
		// 10, e.g. 123456 becomes 123457 and 123459 becomes 123450; this needs a code of at least
		// six digits.
		String sent = BackendServer.lastSmsCode(user.phone);
		((EditText) form.findViewById(R.id.bingcard_code)).setText(
				rightCode ? sent : sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10));
		form.findViewById(R.id.bind_card_btn).performClick();
		Intent result = nextStarted(form);
		// The result screen is opened with the same order as the code request.
		assertEquals(form.orderId, result.getStringExtra("order"));
		return Robolectric.buildActivity(BindCardResultActivity.class, result).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void bindCardFromTheListAndSeeItListed() throws Exception {
		ActivityController<SecureBankListActivity> controller =
				Robolectric.buildActivity(SecureBankListActivity.class).setup();
		SecureBankListActivity list = controller.get();
		BindCardActivity form = openBindForm(list);
		fillForm(form, "6222 0212 3456 7890 123");

		BindCardResultActivity result = bind(form, true);
		waitFor(() -> "绑卡成功".equals(text(result, R.id.bind_result_activity_title)));
		// After a successful bind the form must be finishing.
		assertTrue(form.isFinishing());

		controller.pause().resume();
		// Resuming reloads the list from the server, which now holds the card.
		waitFor(() -> list.bankList.size() == 1);
		ListView cards = (ListView) list.findViewById(R.id.lv_secure_banklist);
		assertEquals(1, cards.getAdapter().getCount());
		// Worked: the spaced number's digits are 6222021234567890123, and its last four, 0123, are
		// shown after the prefix.
		assertEquals("尾号0123", ((TextView) cards.getAdapter().getView(0, null, cards)
				.findViewById(R.id.tv_bank_info)).getText().toString());
		assertEquals("西湖支行", list.bankList.get(0).branch);
	}

	@Test
	public void formChecksAndWrongSmsCodeBindNothing() throws Exception {
		SecureBankListActivity list = Robolectric.buildActivity(SecureBankListActivity.class).setup().get();
		BindCardActivity form = openBindForm(list);
		// Only twelve digits: refused locally, and lastSmsCode stays null because no code request
		// reached the server.
		fillForm(form, "6222 0212 3456");
		form.findViewById(R.id.bingcard_getcode).performClick();
		assertEquals("银行卡格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(BackendServer.lastSmsCode(user.phone));

		((EditText) form.findViewById(R.id.bindcard_card_number)).setText("6222021234567890123");
		// A valid number but no code is refused before anything is sent.
		form.findViewById(R.id.bind_card_btn).performClick();
		assertEquals("请输入正确的手机验证码", ShadowToast.getTextOfLatestToast());

		BindCardResultActivity result = bind(form, false);
		waitFor(() -> "绑卡失败".equals(text(result, R.id.bind_result_activity_title)));
		assertEquals("验证码错误，绑卡未成功", text(result, R.id.bind_result_activity_line));
		// The wrong code ends on the failure screen and leaves the server without a card.
		assertTrue(user.cards.isEmpty());

		// A user without a verified identity is sent to the safety steps instead of the form.
		user.realName = null;
		list.findViewById(R.id.ll_right_title).performClick();
		assertEquals(ProcessSafe.class.getName(), nextStarted(list).getComponent().getClassName());
	}

	@Test
	public void editThenRemoveACardFromTheList() throws Exception {
		JsonObject card = new JsonObject();
		card.addProperty("id", 77);
		card.addProperty("number", "6222021234567890123");
		card.addProperty("channelName", "工商银行");
		card.addProperty("city", "杭州");
		card.addProperty("branch", "西湖支行");
		// An absolute URL so the list's image loader fetches the icon from the stub.
		card.addProperty("image", BackendServer.abs("/img/bank_icbc.png"));
		user.cards.add(card);
		SecureBankListActivity list = Robolectric.buildActivity(SecureBankListActivity.class).setup().get();
		waitFor(() -> list.bankList.size() == 1);
		ListView cards = (ListView) list.findViewById(R.id.lv_secure_banklist);

		cards.performItemClick(null, 0, 0);
		// The list opens the edit screen for a result, so the intent is taken from the for-result
		// queue.
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		EditBankInfoActivity edit = Robolectric.buildActivity(EditBankInfoActivity.class, open).setup().get();
		edit.findViewById(R.id.ll_right_title).performClick();
		((EditText) edit.findViewById(R.id.edit_bank_sub_bankname)).setText("滨江支行");
		edit.findViewById(R.id.edit_bank_cancelbunding).performClick();
		waitFor(edit::isFinishing);
		// The edit is checked on the server's card object that the test still holds.
		assertEquals("滨江支行", card.get("branch").getAsString());

		// A new edit screen from the same intent; two title clicks then lead to a confirm dialog
		// whose positive button removes the card.
		edit = Robolectric.buildActivity(EditBankInfoActivity.class, open).setup().get();
		edit.findViewById(R.id.ll_right_title).performClick();
		edit.findViewById(R.id.ll_right_title).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(edit::isFinishing);
		assertTrue(user.cards.isEmpty());
	}
}
