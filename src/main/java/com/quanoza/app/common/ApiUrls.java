/*
 * Holds the app's endpoint strings as static constants, computed once when the class is first
 * loaded by appending a fixed path to BASE. Because BASE comes from System.getProperty, none of
 * these URLs is a compile-time constant. They are therefore not inlined into other classes, and
 * every reader sees the value fixed at class load. Setting the property after any URL has been
 * read has no effect on the running process.
 */
package com.quanoza.app.common;

/**
 * The server's URLs. Every one is built from one base, the System property "quanoza.api.base"
 * (this machine by default), so a run or a test can point the app at its own server.
 * The URLs holding "%s" take an id through String.format.
 */
public final class ApiUrls {

	public static final String BASE = System.getProperty("quanoza.api.base", "http://127.0.0.1:8080");

	/**
	 * Most names are their path's words in upper case, joined by underscores and ending in _URL,
	 * so a path can be traced to its constant and back.
	 */
	public static final String ACCOUNT_RECORD_URL = BASE + "/account/record";
	public static final String ACCOUNT_URL = BASE + "/account";
	public static final String ACCOUNT_URL_ALT = BASE + "/account/alt";
	public static final String ADD_BANKCARD_URL = BASE + "/add/bankcard";
	public static final String AUTOTRADE_URL = BASE + "/autotrade";
	public static final String BANKCARD_URL = BASE + "/bankcard";
	public static final String BASIC_FORGET_PWD_URL = BASE + "/basic/forget/pwd";
	public static final String BASIC_LIST_URL = BASE + "/basic/list";
	public static final String BASIC_MARK_URL = BASE + "/basic/mark";
	public static final String BOOTSTRAP_URL = BASE + "/bootstrap";
	public static final String BUYS_URL = BASE + "/buys";
	public static final String CHECK_JOIN_URL = BASE + "/check/join";
	public static final String COUNT_UNREAD_URL = BASE + "/count/unread";
	public static final String COUPONS_BY_TYPE_URL = BASE + "/coupons/by/type";
	public static final String COUPONS_URL = BASE + "/coupons";
	public static final String COUPON_BY_TYPE_URL = BASE + "/coupon/by/type";
	public static final String CREATE_SINAUSER_URL = BASE + "/create/sinauser";
	public static final String DELETE_BANKCARD_URL = BASE + "/delete/bankcard";
	public static final String EVENTS_URL = BASE + "/events";
	public static final String GET_RI4_USER_URL = BASE + "/get/ri4/user";
	public static final String HOME_BY_NEW_URL = BASE + "/home/by/new";
	public static final String HUOQIUS_ACCOUNT_URL = BASE + "/huoqius/account";
	/**
	 * A template: String.format(HUOQIUS_PERIOD_URL, 7) gives BASE + "/huoqius/period/7". Used
	 * without formatting, the literal "%s" is sent to the server.
	 */
	public static final String HUOQIUS_PERIOD_URL = BASE + "/huoqius/period/%s";
	public static final String HUOQIUS_PRODUCT_URL = BASE + "/huoqius/product";
	public static final String INDEX_BY_NEW_URL = BASE + "/index/by/new";
	public static final String IS_BIND_URL = BASE + "/is/bind";
	public static final String LL_RECHARGE_URL = BASE + "/ll/recharge";
	public static final String LL_SELECT_CARD_URL = BASE + "/ll/select/card";
	public static final String MY_ACCOUNT_URL = BASE + "/my/account";
	public static final String PAY_CHANNEL_URL = BASE + "/pay/channel";
	public static final String PHONE_EXIST_URL = BASE + "/phone/exist";
	public static final String QUANOZA_ACCOUNT_URL = BASE + "/quanoza/account";
	public static final String QUANOZA_PRODUCT_URL = BASE + "/quanoza/product";
	public static final String QUANOZA_STRUCTURE_BOUGHT_URL = BASE + "/quanoza/structure/bought";
	/**
	 * Each structure template holds exactly one %s. String.format ignores extra arguments, but
	 * throws MissingFormatArgumentException when none is given.
	 */
	public static final String QUANOZA_STRUCTURE_BUY_URL = BASE + "/quanoza/structure/buy/%s";
	public static final String QUANOZA_STRUCTURE_DETAIL_URL = BASE + "/quanoza/structure/detail/%s";
	public static final String QUANOZA_STRUCTURE_URL = BASE + "/quanoza/structure";
	public static final String QUANOZA_STRUCTURE_WAITING_URL = BASE + "/quanoza/structure/waiting/%s";
	public static final String QUANOZA_TWO_URL = BASE + "/quanoza/two";
	public static final String QUERY_ORDER_STATUS_URL = BASE + "/query/order/status";
	public static final String RANDCODE_EXISTS_URL = BASE + "/randcode/exists";
	public static final String REAL_INFO_URL = BASE + "/real/info";
	public static final String RECHARGE_URL = BASE + "/recharge";
	public static final String REPEAT_INVEST_URL = BASE + "/repeat/invest";
	public static final String RESET_TRADE_PWD_URL = BASE + "/reset/trade/pwd";
	public static final String SELL_PRODUCT_URL = BASE + "/sell/product";
	public static final String SEND_RANDCODE_URL = BASE + "/send/randcode";
	public static final String SESSION_NEW_URL = BASE + "/session/new";
	public static final String SET_TRADE_PWD_URL = BASE + "/set/trade/pwd";
	public static final String SHARE_VERIFY_URL = BASE + "/share/verify";
	public static final String SHOW_LIST_URL = BASE + "/show/list";
	public static final String SINA_SELECT_CARD_URL = BASE + "/sina/select/card";
	public static final String STRUCTURE_URL = BASE + "/structure";
	public static final String TOPUP_LIMIT_TABLE_URL = BASE + "/topup/limit/table";
	public static final String TO_JOIN_URL = BASE + "/to/join";
	public static final String UPDATE_BANKCARD_URL = BASE + "/update/bankcard";
	public static final String USE_COUPON_URL = BASE + "/use/coupon";
	public static final String VALIDATE_RAND_URL = BASE + "/validate/rand";
	public static final String VERIFY_BIND_URL = BASE + "/verify/bind";
	public static final String VERIFY_RECHARGE_ALT_URL = BASE + "/verify/recharge/alt";
	public static final String VERIFY_USERINFO_URL = BASE + "/verify/userinfo";

	// For the screens written from their callbacks (RegisterSetPwActivity, AuthenForgetPwEditActivity,
	// AuthenActivity and AuthenticationActivity).
	public static final String REGISTER_URL = BASE + "/register";
	public static final String CHANGE_PWD_URL = BASE + "/change/pwd";
	public static final String AUTHENTICATION_URL = BASE + "/authentication";

	// For the bank-card screens written from their callbacks (SecureBankListActivity, BankAllListActivity).
	public static final String USER_SECURITY_URL = BASE + "/user/security";
	public static final String BANK_LIST_URL = BASE + "/bank/list";

	// For BuyOrderActivity and BuyResultActivity (placing an order, polling its state).
	public static final String BUY_ORDER_URL = BASE + "/buy/order";
	public static final String BUY_RESULT_URL = BASE + "/buy/result";

	// For WithdrawalActivity (a withdrawal to a bound card).
	public static final String WITHDRAW_URL = BASE + "/withdraw";

	// For the structured-product lists (StructAdapter): one product's web page, whose buy button
	// opens StructBuyActivity through WebActivity's JS bridge.
	public static final String QUANOZA_STRUCTURE_PAGE_URL = BASE + "/quanoza/structure/page/%s";

	/**
	 * Private and empty, so other classes cannot create an instance; the class only serves its
	 * constants.
	 */
	private ApiUrls() {
	}
}
