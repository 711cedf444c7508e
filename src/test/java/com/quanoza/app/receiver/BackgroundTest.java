/*
 * Checks the app's background paths against the stub BackendServer: the heartbeat StartActivity
 * runs on launch, the screen-off broadcast that makes MainActivity start LockActivity on its next
 * resume, and the push broadcast that holds a wake lock while HQPushIntentService posts a
 * notification. Before each test the server is started and PendingRequests.forget drops request
 * keys left waiting by an earlier test. Replies arrive from the loader's thread, so results are
 * polled with waitFor. The main looper is idled by hand where the app posts work to it.
 */
package com.quanoza.app.receiver;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.PowerManager;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.cache.AdManager;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.app.service.HQPushIntentService;
import com.quanoza.app.ui.LockActivity;
import com.quanoza.app.ui.MainActivity;
import com.quanoza.app.ui.StartActivity;
import com.quanoza.app.utils.UserInfoPrefs;
import com.quanoza.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static com.quanoza.app.TestSteps.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts that work in the background: heartbeat, screen off, push. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	Application app;

	@Before
	public void startBackend() {
		BackendServer.start();
		// Must run before any activity is built, or a key left by an earlier test would keep this
		// test's request waiting forever.
		PendingRequests.forget();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Reads a cached reply as UTF-8 text, or an empty string when nothing is cached, so contains
	 * stays false until the reply arrives.
	 */
	private static String cached(String key) {
		AdManager.CacheEntry entry = LoaderManager.getCache().get(key);
		return entry == null ? "" : new String(entry.data, StandardCharsets.UTF_8);
	}

	@Test
	public void theStartsHeartbeatFetchesTheSplashAndMarksNewEvents() throws Exception {
		// A start's heartbeat: "guid" keeps the splash image, so the next start shows it; "ad" keeps the
		// events, and adLoad says whether the first one changed since the last heartbeat.
		String splash = BackendServer.url() + BackendServer.state().text("splash");
		UserInfoPrefs prefs = new UserInfoPrefs(app);
		JsonObject event = BackendServer.state().list("events").get(0).getAsJsonObject();
		String title = event.get("title").getAsString();
		// Adding nanoTime gives a title no earlier run cached, so this heartbeat must see the
		// first event as changed.
		String changed = title + System.nanoTime();
		// The server's state outlives the test, so the title is put back even when an assertion
		// fails.
		try {
			event.addProperty("title", changed);
			// Cleared first so that only this heartbeat can set it.
			prefs.putBoolean("adLoad", false);
			Robolectric.buildActivity(StartActivity.class).setup();
			// the loader's own thread keeps the reply in the cache, which the next heartbeat compares with
			waitFor(() -> LoaderManager.getCache().get(splash) != null && prefs.getBoolean("adLoad")
					&& cached(ApiUrls.EVENTS_URL).contains(changed));
			// The second start is expected to show the splash the first one kept and, with the
			// events unchanged since, to clear adLoad.
			StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			// Runs main-looper work that the activity posts up to one simulated second later.
			shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
			ImageView image = (ImageView) start.findViewById(R.id.image);
			waitFor(() -> image.getDrawable() instanceof BitmapDrawable && !prefs.getBoolean("adLoad"));
		} finally {
			event.addProperty("title", title);
		}
	}

	@Test
	public void screenOffLocksTheNextScreen() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Lock enabled and a lock code stored, yet a plain pause and resume must still start
		// nothing.
		AppContext.getInstance().setLockEnabled(true);
		app.getSharedPreferences(LockActivity.LOCK_PREFS, Context.MODE_PRIVATE).edit()
				.putString(LockActivity.LOCK_KEY, "0124").commit();
		main.pause().resume();
		assertEquals(null, shadowOf(main.get()).getNextStartedActivity());

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is handled on the main looper, so it is idled before the next resume.
		shadowOf(getMainLooper()).idle();
		main.pause().resume();
		assertEquals(LockActivity.class.getName(),
				shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushKeepsTheCpuAwakeAndNotifiesAndTheAliasIsBoundOnce() throws Exception {
		// setPackage confines the broadcast to the app's own receivers; the body is the JSON the
		// push carries.
		app.sendBroadcast(new Intent("com.quanoza.app.action.PUSH").setPackage(app.getPackageName())
				.putExtra("body", "{\"title\":\"到账通知\",\"text\":\"您的收益已到账\"}"));
		shadowOf(getMainLooper()).idle();
		// The receiver is expected to hold a wake lock while it hands the push to the service.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(HQPushIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run started services itself, so the recorded intent is handled here
		// by hand.
		Robolectric.buildIntentService(HQPushIntentService.class, started).create().handleIntent();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("您的收益已到账",
				shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
		// After five simulated seconds the lock is expected to have been released.
		shadowOf(getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertFalse(lock.isHeld());

		// The first main screen binds the push alias; the flag keeps it from being bound again.
		assertFalse(AppContext.getInstance().getFlag("push", false, "added"));
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> AppContext.getInstance().getFlag("push", false, "added"));
	}
}
