/*
 * Toggles the plan-opening reminder in QuanoZaPlanActivity. It builds an alarm that fires
 * reminderWindow milliseconds before openTime. Checking the box schedules the alarm and unchecking
 * it cancels the alarm. The button label switches between "cancel reminder" and "add reminder".
 */
package com.quanoza.app.ui;

import android.widget.CompoundButton;

import com.quanoza.app.bean.AlarmBean;
import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.app.utils.StringUtils;

import java.util.Date;

class PlanAlarmCheckListener implements CompoundButton.OnCheckedChangeListener {
	final QuanoZaPlanActivity activity;

	PlanAlarmCheckListener(QuanoZaPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Built on every toggle so that unchecking has an alarm with the same ALARM_ID to cancel.
		activity.alarmBean = new AlarmBean(AlarmUtils.ALARM_ID, "火球开抢啦",
				null, "火球计划即将开抢，数量有限，做好准备！",
				null, activity.openTime
						- activity.reminderWindow, 1);
		if (isChecked) {
			activity.addWarnCheck.setText("取消提醒");
			// When openTime has already passed, the trigger moves to endTime minus the window. For
			// example, with a 600000 ms window the alarm fires ten minutes before endTime.
			if (activity.openTime < new Date().getTime()) {
				activity.openTime = StringUtils
						.toMillis(activity.endTime);
				activity.alarmBean = new AlarmBean(AlarmUtils.ALARM_ID, "火球开抢啦",
						null, "火球计划即将开抢，数量有限，做好准备！",
						null, activity.openTime
								- activity.reminderWindow, 1);
			}
			AlarmUtils.addAlarm(activity, activity.alarmBean);
		} else {
			activity.addWarnCheck.setText("添加提醒");
			if (activity.alarmBean != null) {
				AlarmUtils.cancelAlarm(activity,
						activity.alarmBean);
			}
		}
	}

}
