package com.quanoza.app.ui;

import static android.os.Looper.getMainLooper;
import static com.quanoza.app.ui.StructTest.text;
import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.loader.LoaderManager;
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

import java.time.Duration;

/**
 * Register (four screens), log in, forgotten login password and log out, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

	@Before
	public void server() {
		BackendServer.start();
		PendingRequests.forget();
	}

	static String newPhone() {
		// Same scheme as LockTest.logIn: "139" and eight clock-derived digits, so each test
		// registers a number of its own.
		return String.format("139%08d", System.nanoTime() % 100000000L);
	}

	/** Waits for the screen `from` starts, checks its class and opens it. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Peeking does not consume the intent, so the loop can poll. getNextStartedActivity then
		// takes it, so the same intent is not returned twice.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String otherCode(String code) {
		// Adds one modulo 1,000,000 and pads to six digits: "000123" becomes "000124" and "999999"
		// becomes "000000". The result always differs from a six-digit numeric code; a non-numeric
		// code makes parseInt throw.
		return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
	}

	@Test
	public void registerThroughTheFourScreensLogsIn() throws Exception {
		String phone = newPhone();
		LoaderManager.getInstance();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.ll_right_title);
		RegisterPhoneActivity phoneScreen = next(login, RegisterPhoneActivity.class);
		type(phoneScreen, R.id.register_phone_activity_phone_et, phone);
		tap(phoneScreen, R.id.register_phone_activity_register_tv);

		RegisterCodeActivity codeScreen = next(phoneScreen, RegisterCodeActivity.class);
		// each reply toasts, so it is waited for: one handled late would hide the toasts after it
		waitToast("验证码已发送");
		String first = BackendServer.lastSmsCode(phone);
		// The resend button stays disabled while the countdown runs.
		assertFalse(codeScreen.getCodeButton.isEnabled());
		// the countdown ends, the code is sent again and the first one is no longer taken
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", text(codeScreen, R.id.register_code_activity_getcode));
		// Clears the earlier toast so waitToast below matches the new send rather than the first
		// one.
		ShadowToast.reset();
		tap(codeScreen, R.id.register_code_activity_getcode);
		waitToast("验证码已发送");
		waitFor(() -> !first.equals(BackendServer.lastSmsCode(phone)));
		String code = BackendServer.lastSmsCode(phone);
		// Whichever branch runs, the typed code is not the current one, so the server must answer
		// with the wrong-code toast.
		type(codeScreen, R.id.register_code_activity_writecode, first.equals(code) ? otherCode(code) : first);
		tap(codeScreen, R.id.register_code_activity_next);
		waitToast("验证码错误");
		type(codeScreen, R.id.register_code_activity_writecode, code);
		tap(codeScreen, R.id.register_code_activity_next);

		RegisterSetPwActivity pwScreen = next(codeScreen, RegisterSetPwActivity.class);
		type(pwScreen, R.id.register_setpw_activity_pw_et, "123456");
		tap(pwScreen, R.id.register_setpw_activity_next);
		// The all-digit password is refused on the device; the toast is checked without waiting.
		assertEquals(pwScreen.getString(R.string.ispwinfo), ShadowToast.getTextOfLatestToast());
		type(pwScreen, R.id.register_setpw_activity_pw_et, "abc12345");
		tap(pwScreen, R.id.register_setpw_activity_next);

		next(pwScreen, RegisterSuccessActivity.class);
		// Registration success finishes the first registration screen as well.
		assertTrue(phoneScreen.isFinishing());
		assertEquals("abc12345", BackendServer.state().user(phone).password);
		assertTrue(AppContext.getInstance().isLogin());
		// The stored "cell" is the registered phone, so the app is logged in as that user.
		assertEquals(phone, AppContext.getInstance().get("cell", ""));
	}

	@Test
	public void loginRefusesAWrongPasswordAndBadInput() throws Exception {
		String phone = newPhone();
		BackendServer.state().register(phone, "abc12345");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Five digits fail the phone format check and an empty password fails next. Both are
		// checked synchronously before any request.
		type(login, R.id.login_activity_phone_et, "12345");
		tap(login, R.id.login_activity_login_tv);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_activity_phone_et, phone);
		tap(login, R.id.login_activity_login_tv);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_activity_pw_et, "abc123456");
		tap(login, R.id.login_activity_login_tv);
		waitToast("用户名或密码错误");
		assertFalse(AppContext.getInstance().isLogin());
		assertFalse(login.isFinishing());

		type(login, R.id.login_activity_pw_et, "abc12345");
		tap(login, R.id.login_activity_login_tv);
		waitFor(login::isFinishing);
		assertTrue(AppContext.getInstance().isLogin());
		assertEquals(BackendServer.state().user(phone),
				BackendServer.state().userByToken((String) AppContext.getInstance().get("api_token", "")));
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
		String phone = newPhone();
		State.User user = BackendServer.state().register(phone, "abc12345");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_activity_phone_et, phone);
		// The phone typed on the login screen reaches the verification screen, which is why the
		// code is looked up under it.
		tap(login, R.id.login_activity_fogetpw_tv);

		NewUserVerificationActivity verify = next(login, NewUserVerificationActivity.class);
		assertEquals("找回登录密码", verify.titleView.titleView.getText().toString());
		tap(verify, R.id.new_user_verificaiton_getcode);
		waitFor(() -> BackendServer.lastSmsCode(phone) != null);
		String code = BackendServer.lastSmsCode(phone);
		type(verify, R.id.new_user_verificaiton_writecode, otherCode(code));
		tap(verify, R.id.new_user_verificaiton_submit);
		waitToast("验证码错误");
		type(verify, R.id.new_user_verificaiton_writecode, code);
		tap(verify, R.id.new_user_verificaiton_submit);

		AuthenForgetPwEditActivity edit = next(verify, AuthenForgetPwEditActivity.class);
		View submit = edit.findViewById(R.id.security_edit_loginpw_rl_btn);
		type(edit, R.id.security_edit_loginpw_newpw, "new12345");
		// With only the new password typed, submit stays disabled.
		assertFalse(submit.isEnabled());
		type(edit, R.id.security_edit_loginpw_confirmpw, "new12346");
		submit.performClick();
		assertEquals("两次输入密码不相同，请重新输入!", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.security_edit_loginpw_confirmpw, "new12345");
		submit.performClick();
		waitFor(edit::isFinishing);
		// The server now holds the new password, and the app's saved token belongs to this user.
		assertEquals("new12345", user.password);
		assertEquals(user, BackendServer.state().userByToken((String) AppContext.getInstance().get("api_token", "")));
	}

	@Test
	public void logoutFromMoreClearsTheLogin() throws Exception {
		String phone = newPhone();
		State.User user = BackendServer.state().register(phone, "abc12345");
		// Logs in by writing the token and phone straight into AppContext, without the login
		// screen.
		AppContext.getInstance().put("api_token", BackendServer.state().openSession(user));
		AppContext.getInstance().put("cell", phone);
		LoaderManager.getInstance();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.selectTab(3);
		shadowOf(getMainLooper()).idle();
		View logout = main.findViewById(R.id.more_frame_loginout_ll);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertFalse(AppContext.getInstance().isLogin());
		assertEquals(View.GONE, logout.getVisibility());
		// Logout replaces the stored phone as well as ending the login.
		assertNotEquals(phone, AppContext.getInstance().get("cell", ""));
		// logged out, a row asks to log in first and leads to the login screen
		main.findViewById(R.id.more_frame_bangding_phone_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
