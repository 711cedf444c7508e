/*
 * Switches the plan-start reminder on or off from a checkbox. Checking it schedules an alarm at
 * the fragment's deadlineMillis, moved to the next day when that time has already passed.
 * Unchecking it cancels the alarm held in the fragment's alarmBean. The checkbox label switches
 * between the add and cancel reminder texts.
 */
package com.quanoza.app.fragment;

import android.widget.CompoundButton;

import com.quanoza.app.bean.AlarmBean;
import com.quanoza.app.utils.AlarmUtils;
import com.quanoza.app.utils.StringUtils;

import java.util.Date;

class AlarmCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final QuanoZaPlanFragment quanoZaPlanFragment;

    AlarmCheckedChangeListener(QuanoZaPlanFragment quanoZaPlanFragment) {
        this.quanoZaPlanFragment = quanoZaPlanFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The bean is rebuilt on every toggle from deadlineMillis, and rebuilt again after the
        // next-day shift below so that shift is part of this bean.
        quanoZaPlanFragment.alarmBean = new AlarmBean(AlarmUtils.DEFAULT_ICON, "火球开抢啦", null, "火球计划限量抢购现在开始，马上来抢吧！", null,
                quanoZaPlanFragment.deadlineMillis, 1);
        if (isChecked) {
            quanoZaPlanFragment.addWarnCheckBox.setText("取消提醒");
            // The next-day value is worked out from the fragment's deadlineTime field rather than
            // from deadlineMillis. It is then written back into deadlineMillis, so later toggles
            // use the shifted time.
            if (quanoZaPlanFragment.deadlineMillis < new Date().getTime()) {
                // 防止设置的开始抢购时间已经过期
                quanoZaPlanFragment.deadlineMillis = StringUtils.toNextDay(quanoZaPlanFragment.deadlineTime);
                quanoZaPlanFragment.alarmBean = new AlarmBean(AlarmUtils.DEFAULT_ICON, "火球开抢啦", null, "火球计划限量抢购现在开始，马上来抢吧！", null,
                        quanoZaPlanFragment.deadlineMillis, 1);
            }
            AlarmUtils.setAlarm(quanoZaPlanFragment.getActivity(), quanoZaPlanFragment.alarmBean);
        } else {
            quanoZaPlanFragment.addWarnCheckBox.setText("添加提醒");
            // 如果已经设置过定时任务则取消任务
            if (quanoZaPlanFragment.alarmBean != null) {
                AlarmUtils.cancelAlarm(quanoZaPlanFragment.getActivity(), quanoZaPlanFragment.alarmBean);
            }
        }
    }
}
