/*
 * Backend stand-in, auth area: phone check, register SMS code and verify, register (set password),
 * login (api_token), forgotten password (SMS code, verify, new password), real name, trade password
 * set/modify, user info check.
 */
package com.quanoza.stub;

import com.quanoza.app.common.ApiUrls;

import java.util.Map;

import static com.quanoza.stub.Api.map;
import static com.quanoza.stub.Api.ok;
import static com.quanoza.stub.Api.refuse;

final class AuthApi {

	private AuthApi() {
	}

	/**
	 * Register and forgotten-password flows are split into steps: one request sends a code, a
	 * later one proves it, and a third acts on that proof.
	 */
	static void register() {
		Routes.add(ApiUrls.PHONE_EXIST_URL, AuthApi::phoneExists);
		Routes.add(ApiUrls.SEND_RANDCODE_URL, AuthApi::sendRegisterCode);
		Routes.add(ApiUrls.RANDCODE_EXISTS_URL, AuthApi::checkRegisterCode);
		Routes.add(ApiUrls.REGISTER_URL, AuthApi::registerUser);
		Routes.add(ApiUrls.SESSION_NEW_URL, AuthApi::login);
		Routes.add(ApiUrls.BASIC_FORGET_PWD_URL, AuthApi::sendCode);
		Routes.add(ApiUrls.VALIDATE_RAND_URL, AuthApi::validateCode);
		Routes.add(ApiUrls.CHANGE_PWD_URL, AuthApi::changePassword);
		Routes.add(ApiUrls.AUTHENTICATION_URL, AuthApi::authenticate);
		Routes.add(ApiUrls.REAL_INFO_URL, AuthApi::realInfo);
		Routes.add(ApiUrls.VERIFY_USERINFO_URL, AuthApi::verifyUserInfo);
		Routes.add(ApiUrls.SET_TRADE_PWD_URL, AuthApi::setTradePassword);
		Routes.add(ApiUrls.RESET_TRADE_PWD_URL, AuthApi::resetTradePassword);
	}

	private static State state() {
		return BackendServer.state();
	}

	static String phoneParam(Request r) {
		String phone = r.param("phoneNum", "cell", "phone", "username", "userName", "mobile");
		// The phone must be 11 digits beginning with 1: 13800000000 passes, while 10 digits, a
		// leading 2 or a missing value is refused.
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw refuse("手机号格式不正确");
		}
		return phone;
	}

	private static Object phoneExists(Request r) {
		// is_exist goes at the top level of the reply, and data stays null.
		return ok(null).with("is_exist", state().user(phoneParam(r)) != null);
	}

	private static Object sendRegisterCode(Request r) {
		String phone = phoneParam(r);
		if (state().user(phone) != null) {
			throw refuse("此号已被注册，请换其他号码");
		}
		state().sendSms(phone);
		return ok(null, "验证码已发送");
	}

	private static Object checkRegisterCode(Request r) {
		String phone = phoneParam(r);
		if (!state().checkSms(phone, r.param("randcode", "rand", "code"))) {
			throw refuse("验证码错误");
		}
		// Records that this phone passed its register code; registerUser then requires that proof
		// through takeProof before it creates the account.
		state().prove(phone, "register");
		return ok(null);
	}

	private static Object registerUser(Request r) {
		String phone = phoneParam(r);
		String password = r.need("密码不能为空", "password", "pwd");
		if (state().user(phone) != null) {
			throw refuse("此号已被注册，请换其他号码");
		}
		if (!state().takeProof(phone, "register")) {
			throw refuse("验证码错误或已过期");
		}
		state().register(phone, password);
		return ok(null, "注册成功");
	}

	private static Object login(Request r) {
		// A missing username gets the same message as a wrong password, so the reply does not show
		// which one failed.
		String phone = r.need("用户名或密码错误", "username", "cell", "phone", "phoneNum");
		String password = r.param("password", "pwd");
		State.User user = state().user(phone);
		// A missing password gives null, which never equals the stored string, so it is refused
		// like a wrong one.
		if (user == null || !user.password.equals(password)) {
			throw refuse("用户名或密码错误");
		}
		String token = state().openSession(user);
		// The new session token goes out twice: inside the login data and as an api_token cookie
		// on the root path.
		return ok(loginBean(user, token)).header("Set-Cookie", "api_token=" + token + "; Path=/");
	}

	/** The fields LoginBean reads. */
	static Map<String, Object> loginBean(State.User u, String token) {
		// A user counts as a rookie until they hold any holding of product type 5.
		boolean rookie = true;
		for (State.Holding h : u.holdings) {
			if (h.productType == 5) {
				rookie = false;
			}
		}
		return map("user_id", u.userId, "cell", u.phone, "nickname", u.nickname, "email", u.email,
				"real_name", u.realName == null ? "" : u.realName, "id_card", u.idCard == null ? "" : u.idCard,
				"is_auth", u.isAuth(), "have_trading_pwd", u.tradePassword != null,
				"user_info_dt_register", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(u.registeredAt), "has_root_for_rookie", rookie,
				"token", token);
	}

	/** Sends a code for a registered phone: opttype LoginPwd (forgotten/changed password) or TradingPwd. */
	private static Object sendCode(Request r) {
		String phone = phoneParam(r);
		// Only a registered phone can get this code, which is the reverse of the check in
		// sendRegisterCode.
		if (state().user(phone) == null) {
			throw refuse("该手机号尚未注册");
		}
		state().sendSms(phone);
		return ok(null, "验证码已发送");
	}

	private static Object validateCode(Request r) {
		String phone = phoneParam(r);
		if (!state().checkSms(phone, r.param("rand", "randcode", "code"))) {
			throw refuse("验证码错误");
		}
		// The "verified" proof serves two steps: changePassword for the login password and
		// resetTradePassword for the trade password.
		state().prove(phone, "verified");
		return ok(null);
	}

	/** New login password for a phone that has just proved an SMS code. */
	private static Object changePassword(Request r) {
		String phone = phoneParam(r);
		String password = r.need("密码不能为空", "password", "newPassword", "pwd");
		State.User user = state().user(phone);
		if (user == null) {
			throw refuse("该手机号尚未注册");
		}
		if (!state().takeProof(phone, "verified")) {
			throw refuse("验证码错误或已过期");
		}
		user.password = password;
		return ok(null);
	}

	/** Real-name check: a name and an 18-character ID number. */
	private static Object authenticate(Request r) {
		State.User user = r.requireUser();
		String name = r.need("请输入真实姓名", "realName", "real_name", "realname", "name");
		String idCard = r.need("请输入身份证号", "idCard", "id_card", "idcard", "identity");
		// Seventeen digits and then a digit or X; a lowercase x also passes and is stored in
		// uppercase below.
		if (!idCard.matches("\\d{17}[\\dXx]")) {
			throw refuse("身份证号格式不正确");
		}
		if (user.isAuth()) {
			throw refuse("已实名认证");
		}
		// The scan holds the lock of the shared users map, so it does not run while another thread
		// holding that lock changes the map. The comparison ignores case, so an ID ending in x
		// matches one ending in X.
		synchronized (state().users) {
			for (State.User other : state().users.values()) {
				if (idCard.equalsIgnoreCase(other.idCard)) {
					throw refuse("该身份证号已被认证");
				}
			}
		}
		user.realName = name;
		user.idCard = idCard.toUpperCase();
		// The reply is the pay-channel envelope, so the app learns the trade type that applies
		// once the check has passed.
		return AccountApi.payChannel(user);
	}

	private static Object realInfo(Request r) {
		State.User user = r.requireUser();
		if (!user.isAuth()) {
			throw refuse("尚未实名认证");
		}
		return ok(null).with("realname", user.realName).with("idcard", user.idCard);
	}

	private static Object verifyUserInfo(Request r) {
		State.User user = r.requireUser();
		return ok(map("hasRealName", user.isAuth(), "hasTradePassword", user.tradePassword != null,
				"realname", user.realName == null ? "" : user.realName,
				"idCard", user.idCard == null ? "" : user.idCard));
	}

	/** First trade password, with the SMS code sent to the user's phone. */
	private static Object setTradePassword(Request r) {
		State.User user = r.requireUser();
		String password = r.need("请设置密码", "password");
		// The password's form is checked before the SMS code, so a badly formed password is
		// refused even when the code is right.
		checkPasswordForm(password);
		// This step compares the SMS code directly with checkSms, not through a proof left by
		// VALIDATE_RAND_URL.
		if (!state().checkSms(user.phone, r.param("cellcode", "rand", "code"))) {
			throw refuse("验证码错误");
		}
		user.tradePassword = password;
		return ok(null, "交易密码设置成功");
	}

	/** New trade password after the user proved an SMS code (VALIDATE_RAND_URL). */
	private static Object resetTradePassword(Request r) {
		State.User user = r.requireUser();
		String password = r.need("请设置密码", "password");
		// A missing passwordRepeated is null and never equals the password, so it is refused as a
		// mismatch.
		if (!password.equals(r.param("passwordRepeated"))) {
			throw refuse("两次输入的密码不一致");
		}
		checkPasswordForm(password);
		if (!state().takeProof(user.phone, "verified")) {
			throw refuse("请先验证手机号");
		}
		user.tradePassword = password;
		return ok(null, "交易密码修改成功");
	}

	/** The app's rule for login and trade passwords (StringUtils.isPassword, string ispwinfo). */
	private static void checkPasswordForm(String password) {
		// Six to sixteen letters and digits with at least one of each: abc123 passes, while
		// abcdef, 123456 and abc_123 fail.
		if (!password.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}")) {
			throw refuse("密码须为6-16位字母与数字的组合");
		}
	}

	/** For other areas: refuses unless the trade password is the user's. */
	static void checkTradePassword(State.User user, String password) {
		// A user without a trade password is refused first, with its own message, before any
		// comparison is made.
		if (user.tradePassword == null) {
			throw refuse("请先设置交易密码");
		}
		if (!user.tradePassword.equals(password)) {
			throw refuse("交易密码错误");
		}
	}
}
