/*
 * Tests AlarmUtils against Robolectric's alarm and notification shadows. plan builds an AlarmBean
 * with the fixed ALARM_ID, reminder texts, a trigger time and a cls that tells one plan from
 * another. The first test checks that scheduling again for the same cls replaces the alarm, that a
 * second cls adds one, that a newly built bean cancels the earlier alarm, and that removing only
 * edits the list. The second fires the pending intent and checks the notification. @After clears
 * the static alarms list so tests don't see each other's entries.
 */
package com.quanoza.app.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quanoza.app.bean.AlarmBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reminders before a plan opens: one alarm per plan, kept in time order, cancelled with the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarmManager = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	@After
	public void clearList() {
		AlarmUtils.alarms.clear();
	}

	@Test
	public void aReminderIsOnePerPlanAndCancelledWithIt() {
		long now = System.currentTimeMillis();
		AlarmUtils.addAlarm(context, plan(now + 600000, 1));
		AlarmBean again = plan(now + 300000, 1);
		AlarmUtils.addAlarm(context, again);
		// The second add for cls 1 replaced the first, so only one alarm remains, set to the later
		// call's time (now + 300000), and alarmList holds one entry.
		assertEquals(1, alarmManager.getScheduledAlarms().size());
		assertEquals(now + 300000, alarmManager.peekNextScheduledAlarm().triggerAtTime);
		assertEquals(1, AlarmUtils.alarmList.size());

		AlarmBean small = plan(now + 900000, 2);
		AlarmUtils.setAlarm(context, small);
		assertEquals(2, alarmManager.getScheduledAlarms().size());
		// setAlarm appends the bean itself as the last entry of alarmTimes.
		assertSame(small, AlarmUtils.alarmTimes.get(AlarmUtils.alarmTimes.size() - 1));

		// a bean built again for the plan cancels the alarm set before
		AlarmUtils.cancelAlarm(context, plan(now + 300000, 1));
		assertEquals(1, alarmManager.getScheduledAlarms().size());
		assertEquals(1, AlarmUtils.alarms.size());
		assertEquals(2, AlarmUtils.alarms.get(0).getCls());

		// removing only drops it from the list
		AlarmUtils.removeAlarm(context, small);
		assertEquals(0, AlarmUtils.alarms.size());
		assertEquals(1, alarmManager.getScheduledAlarms().size());
	}

	@Test
	public void theAlarmPostsTheReminder() throws Exception {
		AlarmUtils.addAlarm(context, plan(System.currentTimeMillis() + 1000, 1));
		// Sending the pending intent stands for the alarm firing. Idling the main looper lets the
		// broadcast run and post the notification.
		alarmManager.peekNextScheduledAlarm().operation.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		assertEquals("火球开抢啦", shadowOf(notification).getContentTitle().toString());
		assertEquals("火球计划即将开抢，数量有限，做好准备！", shadowOf(notification).getContentText().toString());
	}

	private static AlarmBean plan(long time, int cls) {
		return new AlarmBean(AlarmUtils.ALARM_ID, "火球开抢啦", null, "火球计划即将开抢，数量有限，做好准备！", null, time, cls);
	}
}
