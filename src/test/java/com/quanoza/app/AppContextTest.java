/*
 * Robolectric tests of the application object: what saveLoginInfo stores and logout clears, how
 * one preference value reads back through its several accessor names, and how the connectivity
 * receiver tracks the active network. Each test works on AppContext.getInstance(). The network
 * test swaps the shadow ConnectivityManager's active network and then broadcasts the connectivity
 * action.
 */
package com.quanoza.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanoza.app.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	@Test
	public void loginIsWhatSaveLoginInfoStoredUntilLogout() {
		AppContext app = AppContext.getInstance();
		// Assumes a fresh application for this test, with no login left from another test.
		assertFalse(app.isLogin());

		app.saveLoginInfo("13812345678", "abc123", true, false, "a@b.c", "nick", "张三",
				"13812345678", "110101199001011234", "42", "2015-01-01", "sid=1", "tok-1");
		app.setLockEnabled(true);
		// as LockSetupActivity saves the pattern
		app.getSharedPreferences("lock", Context.MODE_PRIVATE).edit().putString("lock_key", "012").apply();

		assertTrue(app.isLogin() && app.isLoggedIn());
		assertEquals("tok-1", app.get("api_token", ""));
		// the web page's token is read straight from the preferences file
		assertEquals("tok-1", app.getSharedPreferences("UserConfig", Context.MODE_PRIVATE)
				.getString("api_token", null));
		assertEquals("13812345678", app.getPreference("uname", ""));
		assertEquals(Boolean.TRUE, app.getValue("is_auth", false));
		assertEquals(Boolean.FALSE, app.getProperty("is_tradpw", true));
		assertEquals("42", app.getLoginUserId());
		// the gesture settings ask for the login password again
		assertEquals(Md5Util.md5Half("abc123"), app.getPreference("pp", ""));
		assertTrue(app.isGestureEnabled());
		assertEquals("012", app.getLockPassword());

		// logout is expected to clear the token, user name, auth flag, lock switch and lock
		// pattern checked below.
		app.logout();

		assertFalse(app.isLogin());
		assertEquals("", app.get("api_token", ""));
		assertEquals("", app.getPreference("uname", ""));
		assertEquals(Boolean.FALSE, app.getValue("is_auth", false));
		assertFalse(app.isLockEnabled());
		assertNull(app.getLockPassword());
	}

	@Test
	public void valuesSetUnderOneNameAreReadUnderTheOthers() {
		AppContext app = AppContext.getInstance();
		app.setProperty("is_tradpw", true);
		app.put("real_name", "李四");
		assertEquals(Boolean.TRUE, app.readValue("is_tradpw", false));
		assertEquals("李四", app.getValue("real_name", ""));

		// named files keep their own values, and logout leaves them
		app.putPreference("isnew", false, "isnew_struct");
		app.saveFlag("push42", true, "added");
		app.logout();
		// The value was stored as false, so reading back the default true would mean logout had
		// cleared that file.
		assertFalse(app.getBoolean("isnew", true, "isnew_struct"));
		assertTrue(app.getFlag("push42", false, "added"));
		// A key that was never set returns the default.
		assertFalse(app.getFlag("push43", false, "added"));
	}

	@Test
	public void aConnectivityChangeReachesTheNetworkCheck() {
		AppContext app = AppContext.getInstance();
		// The application registers this receiver itself, before the test sends any broadcast.
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
		// Robolectric's default active network counts as connected.
		assertTrue(app.isNetworkConnected());
		connectivity(app, NetworkInfo.State.DISCONNECTED);
		assertFalse(app.isNetworkConnected() || app.isNetworkAvailable());
		connectivity(app, NetworkInfo.State.CONNECTED);
		assertTrue(app.isNetworkConnected());
	}

	/** The system's broadcast after the active network's state changed. */
	private static void connectivity(AppContext app, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// DetailedState.valueOf(state.name()) works because CONNECTED and DISCONNECTED exist in
		// both enums.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast before the caller checks the state.
		shadowOf(getMainLooper()).idle();
	}
}
