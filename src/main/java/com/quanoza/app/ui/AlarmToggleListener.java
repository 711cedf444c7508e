/*
 * Reacts to the reminder checkbox on QuanozaSmallActivity by building a fresh AlarmBean from the
 * activity's targetTime and reminderWindow, then either scheduling it or cancelling it through
 * AlarmUtils. It writes targetTime, alarm and the checkbox label back into the activity, so those
 * fields are state shared with the activity.
 */
package com.quanoza.app.ui;

import android.widget.CompoundButton;

import com.quanoza.app.bean.AlarmBean;
import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.app.utils.StringUtils;

import java.util.Date;

class AlarmToggleListener implements CompoundButton.OnCheckedChangeListener {
    final QuanozaSmallActivity activity;

    AlarmToggleListener(QuanozaSmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When the box is checked while the target already lies in the past, targetTime first
        // rolls on to the next one derived from defaultTime, so the alarm is not set for a moment
        // that has gone.
        if(isChecked && activity.targetTime < (new Date()).getTime()) {
            activity.targetTime = StringUtils.getNextTargetTime(activity.defaultTime);
        }
        // The alarm time is fixed here as targetTime minus reminderWindow, after targetTime may
        // have been moved forward above.
        activity.alarm = new AlarmBean(AlarmUtils.defaultTag,
                "小火球开抢啦", null, "小火球即将开抢，数量有限，做好准备！", null,
                activity.targetTime - activity.reminderWindow, 2);
        if (isChecked) {
            activity.warnCheckBox.setText("取消提醒");
            AlarmUtils.addAlarm(activity, activity.alarm);
        } else {
            activity.warnCheckBox.setText("添加提醒");
            if (activity.alarm != null) {
                AlarmUtils.cancelAlarm(activity, activity.alarm);
            }
        }
    }
}
