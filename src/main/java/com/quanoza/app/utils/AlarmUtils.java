package com.quanoza.app.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quanoza.app.bean.AlarmBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Reminders before a plan opens. Each reminder is an AlarmManager alarm that posts a notification
 * at the bean's time; there is one per plan (the bean's cls), so setting one again replaces it.
 * The reminders set in this process are kept in alarms, earliest first; alarmList and alarmTimes
 * are the same list.
 */
public class AlarmUtils {

	/**
	 * The notification icon of a reminder; ALARM_ID and defaultTag name the same icon.
	 */
	public static final int DEFAULT_ICON = android.R.drawable.ic_popup_reminder;
	public static final int ALARM_ID = DEFAULT_ICON;
	public static final int defaultTag = DEFAULT_ICON;

	public static final List<AlarmBean> alarms = new ArrayList<AlarmBean>();
	public static final List<AlarmBean> alarmList = alarms;
	public static final List<AlarmBean> alarmTimes = alarms;

	private static final String CHANNEL_ID = "reminder";

	public static void addAlarm(Context context, AlarmBean alarm) {
		setAlarm(context, alarm);
	}

	@SuppressWarnings("unchecked")
	public static void setAlarm(Context context, AlarmBean alarm) {
		removeAlarm(context, alarm);
		alarms.add(alarm);
		Collections.sort(alarms, new AlarmTimeComparator());
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.set(AlarmManager.RTC_WAKEUP, alarm.getTime(), pendingIntent(context, alarm));
	}

	/**
	 * Takes the reminder off AlarmManager and out of the list.
	 */
	public static void cancelAlarm(Context context, AlarmBean alarm) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent(context, alarm));
		removeAlarm(context, alarm);
	}

	/**
	 * Drops the plan's reminder from the list only, e.g. once the plan has opened.
	 */
	public static void removeAlarm(Context context, AlarmBean alarm) {
		for (Iterator<AlarmBean> it = alarms.iterator(); it.hasNext();) {
			if (it.next().getCls() == alarm.getCls()) {
				it.remove();
			}
		}
	}

	/**
	 * The alarm's intent is told apart by the request code cls, so a bean built again for the same
	 * plan cancels the alarm set before.
	 */
	private static PendingIntent pendingIntent(Context context, AlarmBean alarm) {
		Intent intent = new Intent(context, AlarmReceiver.class)
				.putExtra("icon", alarm.getIcon())
				.putExtra("ticker", alarm.getTicker())
				.putExtra("title", alarm.getTitle())
				.putExtra("content", alarm.getContent())
				.putExtra("cls", alarm.getCls());
		return PendingIntent.getBroadcast(context, alarm.getCls(), intent, immutable(PendingIntent.FLAG_UPDATE_CURRENT));
	}

	private static int immutable(int flags) {
		return Build.VERSION.SDK_INT >= 23 ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
	}

	/**
	 * Posts a notification under id that opens the app when tapped.
	 */
	@SuppressWarnings("deprecation")
	public static void notify(Context context, int id, int icon, String ticker, String title, String content) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setTicker(ticker != null ? ticker : title).setContentTitle(title)
				.setContentText(content).setAutoCancel(true);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, id, launch, immutable(0)));
		}
		manager.notify(id, builder.getNotification());
	}

	/**
	 * Receives a reminder's alarm and posts its notification.
	 */
	public static class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			AlarmUtils.notify(context, intent.getIntExtra("cls", 0), intent.getIntExtra("icon", DEFAULT_ICON),
					intent.getStringExtra("ticker"), intent.getStringExtra("title"), intent.getStringExtra("content"));
		}
	}
}
