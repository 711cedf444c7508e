/*
 * Drives the plan screens under Robolectric against BackendServer. Each test builds
 * QuanozaSmallActivity or QuanoZaPlanActivity with the intent extras the plan list would pass,
 * then polls with waitFor until the server's reply is bound before it asserts on views, on
 * AlarmUtils.alarms and on the shadowed AlarmManager. Setup resets the server, pending requests,
 * the login and the reminder list, so each test starts logged out with no reminders. logIn
 * registers a user and stores its session token only for the tests that need one. A test that
 * edits the server's product plans puts them back in finally.
 */
package com.quanoza.app.ui;

import static com.quanoza.app.TestSteps.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.AlarmBean;
import com.quanoza.app.loader.PendingRequests;
import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.stub.BackendServer;
import com.quanoza.stub.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The plan screens opened from the plan tab: a plan not yet open counts down and keeps a reminder
 * until it opens; an open plan is bought after login; the small plan's holders shake for a bonus.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanScreensTest {

	@Before
	public void startBackend() {
		// Each test starts from a fresh server state, no pending requests, no session and an empty
		// reminder list, so reminders and logins left by an earlier test cannot leak in.
		BackendServer.start();
		PendingRequests.forget();
		AppContext.getInstance().logout();
		AlarmUtils.alarms.clear();
	}

	@After
	public void clearReminders() {
		// AlarmUtils.alarms is a static list, so it is also cleared after each test; otherwise a
		// reminder would outlive the screen that set it.
		AlarmUtils.alarms.clear();
	}

	/** As the plan list opens the small plan (product type 4, opening later). */
	private static ActivityController<QuanozaSmallActivity> openSmall() throws Exception {
		Intent intent = new Intent().putExtra("proID", "4").putExtra("canbuy", 100);
		ActivityController<QuanozaSmallActivity> c = Robolectric.buildActivity(QuanozaSmallActivity.class, intent).create();
		// The accelerometer is added after create but before start and resume, so a sensor exists
		// by the time the screen is resumed.
		SensorManager sensors = (SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		c.start().resume().visible();
		// the server's reply is bound (not only the cached one)
		waitFor(() -> c.get().financialPlans != null);
		return c;
	}

	private static JsonObject plan(int productType) {
		// Reads the first plan of the product's plans array straight from server state, so tests
		// compare the screen with what the server holds. It throws if the product has no plans.
		return BackendServer.state().product(productType).getAsJsonArray("plans").get(0).getAsJsonObject();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command draws: the notice bar scrolls
	public void aPlanNotYetOpenCountsDownAndKeepsItsReminder() throws Exception {
		QuanozaSmallActivity small = openSmall().get();
		assertEquals(View.VISIBLE, small.findViewById(R.id.huoqiuplan_fragment_countdown_ll).getVisibility());
		assertEquals(View.GONE, small.findViewById(R.id.huoqiuplan_fragment_buy).getVisibility());
		// The pattern accepts only 01 or 02 as the hour, so this test depends on the seeded open
		// offset keeping the countdown between one and three hours.
		assertTrue(text(small, R.id.huoqiuplan_fragment_countdown).matches("0[12]:\\d\\d:\\d\\d"));
		// the notice bar's interval passes with the screen open
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		// The screen must still be running after the notice bar's interval has passed.
		assertFalse(small.isFinishing());

		CheckBox warn = (CheckBox) small.findViewById(R.id.huoqiuplan_fragment_addwarn);
		warn.performClick();
		assertEquals("取消提醒", warn.getText().toString());
		// Checking the box adds an AlarmBean whose time is the plan's open time minus the screen's
		// reminderWindow; for an open time T that is T - reminderWindow.
		AlarmBean reminder = AlarmUtils.alarms.get(0);
		assertEquals(2, reminder.getCls());
		assertEquals(BackendServer.state().time(plan(4), "openOffsetMinutes") - small.reminderWindow, reminder.getTime());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) small.getSystemService(Context.ALARM_SERVICE));
		// The same time must also reach the system AlarmManager, not only the static list.
		assertEquals(reminder.getTime(), alarms.getNextScheduledAlarm().triggerAtTime);

		// opened again, the screen shows the reminder set; unchecking cancels it
		QuanozaSmallActivity again = openSmall().get();
		CheckBox warnAgain = (CheckBox) again.findViewById(R.id.huoqiuplan_fragment_addwarn);
		// A second instance reads the reminder back from AlarmUtils.alarms, so its box starts
		// checked.
		assertTrue(warnAgain.isChecked());
		warnAgain.performClick();
		assertEquals("添加提醒", warnAgain.getText().toString());
		assertTrue(AlarmUtils.alarms.isEmpty());
		// Unchecking removes both the list entry and the scheduled alarm; getNextScheduledAlarm is
		// null only when no alarm is left.
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void whenThePlanOpensTheCountdownEndsAndItsReminderGoes() throws Exception {
		ActivityController<QuanozaSmallActivity> c = openSmall();
		QuanozaSmallActivity small = c.get();
		small.findViewById(R.id.huoqiuplan_fragment_addwarn).performClick();
		assertEquals(1, AlarmUtils.alarms.size());
		// The screen is paused and stopped before the clock moves, so the test shows that the
		// countdown still finishes while the screen is in the background.
		c.pause().stop();
		// Idling one minute past the open offset makes sure the countdown has reached zero; an
		// offset of 90 minutes idles 91.
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(plan(4).get("openOffsetMinutes").getAsLong() + 1));
		assertEquals("00:00:00", text(small, R.id.huoqiuplan_fragment_countdown));
		assertEquals(View.VISIBLE, small.findViewById(R.id.huoqiuplan_fragment_buy).getVisibility());
		assertEquals(View.GONE, small.findViewById(R.id.huoqiuplan_fragment_addwarn).getVisibility());
		assertTrue(AlarmUtils.alarms.isEmpty());
	}

	@Test
	public void anOpenPlanIsBoughtOnlyAfterLogin() throws Exception {
		Intent intent = new Intent().putExtra("proID", "1");
		QuanoZaPlanActivity plan = Robolectric.buildActivity(QuanoZaPlanActivity.class, intent).setup().get();
		View buy = plan.findViewById(R.id.huoqiuplan_fragment_buy);
		waitFor(() -> buy.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, plan.findViewById(R.id.huoqiuplan_fragment_addwarn).getVisibility());

		buy.performClick();
		// While logged out, buy starts no activity and shows the login dialog instead.
		assertNull(shadowOf(plan).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_ok) != null);

		logIn();
		buy.performClick();
		Intent[] next = new Intent[1];
		// next[0] keeps the intent once it is found, because getNextStartedActivity removes it and
		// a second poll would return null.
		waitFor(() -> next[0] != null || (next[0] = shadowOf(plan).getNextStartedActivity()) != null);
		assertEquals(BuyActivity.class.getName(), next[0].getComponent().getClassName());
		// The plan screen passes type 0 to BuyActivity.
		assertEquals(0, next[0].getIntExtra("type", -1));
	}

	@Test
	public void aSmallPlanHolderShakesOnceADayForTheBonus() throws Exception {
		State.User user = logIn();
		State.Holding holding = new State.Holding();
		holding.productType = 4;
		holding.amount = 10000;
		holding.interest = 9;
		holding.lockupDays = 7;
		// Backdating by State.DAY makes the holding a day old when the screen loads it.
		holding.createdAt = System.currentTimeMillis() - State.DAY;
		user.holdings.add(holding);

		QuanozaSmallActivity small = openSmall().get();
		// The bag text shows the shake prompt once the holding has been loaded and a shake is
		// offered.
		waitFor(() -> text(small, R.id.huoqiusmall_bag_tv).equals("摇一摇加息"));
		SensorManager sensors = (SensorManager) small.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A single reading of 20 on x, with gravity on z, is sent straight to every registered
		// listener; the test relies on that value passing the screen's shake check.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {20f, 0f, 9.8f}).build());
		waitFor(() -> !text(small, R.id.huoqiusmall_bag_tv).equals("摇一摇加息"));
		String result = text(small, R.id.huoqiusmall_bag_tv);
		boolean won = result.endsWith("已送到您账户");
		// The draw is random, so either the win text or the miss text is accepted; the balance
		// rises exactly when the text says the prize was sent.
		assertTrue(result, won || result.equals("错失大奖\n明日再来"));
		assertEquals(won, user.available > 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// the day's draw is made: the screen opened again shows it and offers no second shake
		double balance = user.available;
		QuanozaSmallActivity again = openSmall().get();
		waitFor(() -> text(again, R.id.huoqiusmall_bag_tv).equals(result));
		// shakeEnabled false and an unchanged balance show that a second opening on the same day
		// does not draw again.
		assertFalse(again.shakeEnabled);
		assertEquals(balance, user.available, 0.001);
	}

	/** A product without plans: its screen opens from the server's reply, then from the cached one. */
	@Test
	public void aProductWithoutPlansOpensTwice() throws Exception {
		JsonArray small = BackendServer.state().product(4).getAsJsonArray("plans");
		JsonArray plan = BackendServer.state().product(1).getAsJsonArray("plans");
		// The plans arrays are edited in place in server state, so deep copies are kept and added
		// back in finally, even when an assertion fails.
		JsonArray keptSmall = small.deepCopy();
		JsonArray keptPlan = plan.deepCopy();
		try {
			small.remove(0);
			plan.remove(0);
			// Toasts are reset so that the null check below sees only toasts raised by these
			// openings.
			ShadowToast.reset();
			assertTrue(openSmall().get().financialPlans.isEmpty());
			// The second opening follows the first one's cached reply; both must give an empty,
			// non-null list.
			assertTrue(openSmall().get().financialPlans.isEmpty());
			// the reply was good: no failure is shown
			assertNull(ShadowToast.getTextOfLatestToast());
			for (int i = 0; i < 2; i++) {
				QuanoZaPlanActivity shown = Robolectric.buildActivity(QuanoZaPlanActivity.class,
						new Intent().putExtra("proID", "1")).setup().get();
				// planList stays null until a reply is bound, so waiting for non-null before
				// checking emptiness tells "not loaded" apart from "loaded with no plans".
				waitFor(() -> shown.planList != null);
				assertTrue(shown.planList.isEmpty());
			}
		} finally {
			small.addAll(keptSmall);
			plan.addAll(keptPlan);
		}
	}

	private static State.User logIn() {
		// The phone is 136 followed by the last eight digits of System.nanoTime, zero-padded, so
		// each call most likely registers a new number; nanoTime 1234567890123 gives 13667890123.
		State.User user = BackendServer.state().register(String.format("136%08d", System.nanoTime() % 100000000L), "abc12345");
		// Storing the session token as api_token logs the app in without going through the login
		// screen.
		AppContext.getInstance().put("api_token", BackendServer.state().openSession(user));
		return user;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
