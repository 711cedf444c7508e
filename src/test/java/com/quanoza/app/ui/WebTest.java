/*
 * Tests of WebActivity with a real session. Before each test BackendServer starts, a new user is
 * registered and given a session, and its token is stored as "api_token" so the page loads with
 * that header. open keeps the activity controller so that leave can destroy the screen after each
 * test. The tests cover the JS bridge calls (toast, copy, token, plan), guests being sent to log
 * in before token or buy, and a share from the title bar being recorded by WebApi.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;
import com.quanoza.stub.WebApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.quanoza.app.TestSteps.nextStarted;
import static com.quanoza.app.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebActivity: the page under its title, loaded with the user's token, and the calls its script
 * makes on the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

	private String token;
	private ActivityController<WebActivity> shown;

	@Before
	public void logIn() {
		BackendServer.start();
		PendingRequests.forget();
		// The number is "133" plus the last eight digits of nanoTime, zero-padded. For example, a
		// remainder of 1234 gives "13300001234", so each test registers a new user.
		State.User user = BackendServer.state().register(String.format("133%08d", System.nanoTime() % 100000000L), "abc12345");
		token = BackendServer.state().openSession(user);
		AppContext.getInstance().put("api_token", token);
	}

	private WebActivity open(Intent intent) {
		shown = Robolectric.buildActivity(WebActivity.class, intent).setup();
		return shown.get();
	}

	/** Leaving the screen takes its share listener off the share service, which outlives the test. */
	@After
	public void leave() {
		if (shown != null) {
			shown.destroy();
		}
	}

	private static WebActivity.JsInterface bridge(WebActivity web) {
		// The page script reaches the bridge under the name "app".
		return (WebActivity.JsInterface) shadowOf(web.webView).getJavascriptInterface("app");
	}

	@Test
	public void thePageAndItsBridgeWork() throws Exception {
		String url = BackendServer.url() + "/page/about";
		WebActivity web = open(new Intent().putExtra("url", url).putExtra("title", "详情"));
		ShadowWebView page = shadowOf(web.webView);
		assertEquals("详情", ((TextView) web.findViewById(R.id.activity_web_title)).getText().toString());
		assertEquals(url, page.getLastLoadedUrl());
		// The token travels as an extra request header, not in the URL.
		assertEquals(token, page.getLastAdditionalHttpHeaders().get("api_token"));

		WebActivity.JsInterface js = bridge(web);
		js.toast("已领取");
		assertEquals("已领取", ShadowToast.getTextOfLatestToast());
		js.copy("QZ2024");
		ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("QZ2024", clipboard.getText().toString());
		js.token("cb7");
		// The token call answers the page by loading a javascript: URL that calls athene.complete
		// with the callback id, '1' and the token.
		assertEquals("javascript:athene.complete('cb7','1','" + token + "')", page.getLastLoadedUrl());
		// Plan "4" opens QuanozaSmallActivity, while plan "9" starts nothing.
		js.plan("4");
		assertEquals(QuanozaSmallActivity.class.getName(), nextStarted(web).getComponent().getClassName());
		js.plan("9");
		assertNull(shadowOf(web).getNextStartedActivity());
	}

	@Test
	public void aGuestIsAskedToLogInBeforeTokenOrBuy() throws Exception {
		AppContext.getInstance().logout();
		WebActivity web = open(new Intent().putExtra("url", BackendServer.url() + "/page/x"));
		bridge(web).token("cb8");
		// For a guest, the token call shows the login dialog instead of answering, and its OK
		// button opens LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_ok).performClick();
		Intent login = nextStarted(web);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// turned, the login screen is made again and still holds the page's request
		Robolectric.buildActivity(LoginActivity.class, login).setup().recreate();
		// pendingParams is static, so the page's callback id survives the login screen being
		// recreated.
		assertEquals("cb8", LoginActivity.pendingParams.get("callbackId"));
		// A guest's buy also goes to login instead of the buy screen.
		bridge(web).buy("结构化", "S1", "8", "30", "1000", "50000", "", 0L, 0L);
		assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());
	}

	@Test
	public void sharingFromTheTitleBarIsVerified() throws Exception {
		String link = BackendServer.url() + "/page/event?from=app";
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// Builds the intent the way other screens do, with the share title, link and text, and the
		// test then opens the screen from it.
		WebActivity.start(home, "活动", link, "加息", link, "快来", null);
		WebActivity web = open(shadowOf(home).getNextStartedActivity());
		web.findViewById(R.id.ll_right_title).performClick();
		// The first item of the share dialog is chosen.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The share reaches the server asynchronously, so the count is awaited.
		waitFor(() -> WebApi.shares(link) == 1);
	}
}
