/*
 * Walks the security screens as a freshly registered, logged-in user. The first test covers
 * ProcessSafe's real-name check through AuthenticationActivity, then the first trade password set
 * in NewUserVerificationActivity with an SMS code. The second covers, from MainActivity's fourth
 * tab, the trade password change through SecuritySetDealPwActivity and the phone change screen.
 * Setup saves the server seed's tradeType and sets it to 1, and teardown puts the saved value
 * back, so other tests see the seed unchanged. The user's real name and trade password are read
 * from server state, and the is_auth and is_tradpw flags from AppContext.
 */
package com.quanoza.app.ui;

import static android.os.Looper.getMainLooper;
import static com.quanoza.app.ui.LoginRegisterTest.newPhone;
import static com.quanoza.app.ui.LoginRegisterTest.next;
import static com.quanoza.app.ui.LoginRegisterTest.otherCode;
import static com.quanoza.app.ui.LoginRegisterTest.tap;
import static com.quanoza.app.ui.LoginRegisterTest.type;
import static com.quanoza.app.ui.LoginRegisterTest.waitToast;
import static com.quanoza.app.ui.StructTest.text;
import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The security centre (ProcessSafe): real-name check and first trade password; from the More tab the
 * trade password reset and the bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCentreTest {

	private State.User user;
	/**
	 * The seed's tradeType before setup, restored after each test.
	 */
	private int seedTradeType;

	@Before
	public void logIn() {
		BackendServer.start();
		PendingRequests.forget();
		LoaderManager.getInstance();
		// the real-name screen serves pay channels 0 and 1 (channel 3 leaves it to the channel)
		seedTradeType = BackendServer.state().seed.get("tradeType").getAsInt();
		BackendServer.state().seed.addProperty("tradeType", 1);
		user = BackendServer.state().register(newPhone(), "abc12345");
		AppContext.getInstance().put("api_token", BackendServer.state().openSession(user));
		AppContext.getInstance().put("uname", user.phone);
		AppContext.getInstance().put("cell", user.phone);
	}

	@After
	public void restoreSeed() {
		BackendServer.state().seed.addProperty("tradeType", seedTradeType);
	}

	@Test
	public void realNameAndTradePasswordFromTheSecurityCentre() throws Exception {
		ActivityController<ProcessSafe> controller = Robolectric.buildActivity(ProcessSafe.class).setup();
		ProcessSafe safe = controller.get();
		tap(safe, R.id.processsafe_activity_trade_ll);
		// Before the real-name check, the trade password row only shows a toast.
		assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());

		tap(safe, R.id.processsafe_activity_name_ll);
		AuthenticationActivity auth = next(safe, AuthenticationActivity.class);
		// Submit starts disabled while the fields are empty.
		assertFalse(auth.submitButton.isEnabled());
		type(auth, R.id.authen_realName_et, "张三");
		// A ten-digit id number is too short, so the test waits for the format message.
		type(auth, R.id.authen_idCard_et, "1101051949");
		tap(auth, R.id.authentication_btn_tv);
		waitToast("身份证号格式不正确");
		// Eighteen characters ending in a lowercase x are accepted.
		type(auth, R.id.authen_idCard_et, "11010519491231002x");
		tap(auth, R.id.authentication_btn_tv);
		waitFor(auth::isFinishing);
		assertEquals("张三", user.realName);
		assertEquals(true, AppContext.getInstance().get("is_auth", false));
		// After the real-name check, the app goes on to LockSetupActivity.
		assertEquals(LockSetupActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());

		// Pausing and resuming makes ProcessSafe refresh, so it shows the masked name and disables
		// the name row.
		controller.pause().resume();
		// Only the last character of the name is shown; a two-character name gives one star
		// followed by the last character.
		assertEquals("*三", text(safe, R.id.processsafe_activity_name_tv));
		assertFalse(safe.nameLayout.isEnabled());
		tap(safe, R.id.processsafe_activity_trade_ll);
		NewUserVerificationActivity verify = next(safe, NewUserVerificationActivity.class);
		assertEquals("设置交易密码", verify.titleView.titleView.getText().toString());
		assertEquals(View.VISIBLE, verify.setTradePwLayout.getVisibility());
		tap(verify, R.id.new_user_verificaiton_getcode);
		// The code is read from the server only once it exists.
		waitFor(() -> BackendServer.lastSmsCode(user.phone) != null);
		String code = BackendServer.lastSmsCode(user.phone);
		type(verify, R.id.new_user_verification_tradepw, "trade123");
		// otherCode gives a code different from the one sent, so this first submit must fail.
		type(verify, R.id.new_user_verificaiton_writecode, otherCode(code));
		tap(verify, R.id.new_user_verificaiton_submit);
		waitToast("验证码错误");
		type(verify, R.id.new_user_verificaiton_writecode, code);
		tap(verify, R.id.new_user_verificaiton_submit);
		waitFor(verify::isFinishing);
		assertEquals("trade123", user.tradePassword);
		assertEquals(true, AppContext.getInstance().get("is_tradpw", false));
	}

	@Test
	public void moreTabResetsTheTradePasswordAndOpensThePhoneChange() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Index 3 is the More tab; idling the main looper lets its views appear before the tap.
		main.selectTab(3);
		shadowOf(getMainLooper()).idle();
		tap(main, R.id.more_frame_deal_password_ll);
		assertEquals("请先进行实名认证!", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.more_frame_bangding_phone_ll);
		// The phone row opens NewEditPhone even without a real-name check.
		assertEquals(NewEditPhone.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		user.realName = "张三";
		user.tradePassword = "trade123";
		AppContext.getInstance().put("is_auth", true);
		AppContext.getInstance().put("is_tradpw", true);
		// The flags and server state are changed first, then pause and resume refreshes the tab's
		// labels.
		controller.pause().resume();
		assertEquals("修改", text(main, R.id.more_frame_deal_password_tv));
		tap(main, R.id.more_frame_deal_password_ll);
		NewUserVerificationActivity verify = next(main, NewUserVerificationActivity.class);
		assertEquals("修改交易密码", verify.titleView.titleView.getText().toString());
		tap(verify, R.id.new_user_verificaiton_getcode);
		waitFor(() -> BackendServer.lastSmsCode(user.phone) != null);
		type(verify, R.id.new_user_verificaiton_writecode, BackendServer.lastSmsCode(user.phone));
		tap(verify, R.id.new_user_verificaiton_submit);

		SecuritySetDealPwActivity set = next(verify, SecuritySetDealPwActivity.class);
		type(set, R.id.security_set_tradepw_et, "trade456");
		type(set, R.id.security_set_tradepw_confirmpw, "trade457");
		// The button is enabled once both fields are filled, even though they differ; the mismatch
		// is caught only on the tap.
		assertTrue(set.tradePwButton.isEnabled());
		tap(set, R.id.security_set_tradepw_rl_btn);
		assertEquals("两次输入密码不相同，请重新输入!", ShadowToast.getTextOfLatestToast());
		type(set, R.id.security_set_tradepw_confirmpw, "trade456");
		tap(set, R.id.security_set_tradepw_rl_btn);
		waitFor(set::isFinishing);
		// The screen finishes with a success toast and the server stores the new password.
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("trade456", user.tradePassword);
	}
}
