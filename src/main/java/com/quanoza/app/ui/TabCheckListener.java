/*
 * Restyles MainActivity's tabs when the selection changes. The previously selected button gets
 * back its normal icon and colour, and the new one gets its selected icon and red text.
 */
package com.quanoza.app.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanoza.app.R;
import com.quanoza.app.adapter.tab.TabCheckChangeListener;

class TabCheckListener extends TabCheckChangeListener {
    final MainActivity activity;

    TabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id, int selIndex, int lastSelcted) {
        System.out.println("Extra---- " + selIndex + " checked!!! ");
        RadioButton curRb = (RadioButton) radioGroup
                .findViewById(id);
        // lastSelcted serves both as a child index in the group and as an index into normals. The
        // group's children must therefore be the tab buttons, in the same order as the icon
        // arrays.
        RadioButton lastRb = (RadioButton) radioGroup
                .getChildAt(lastSelcted);
        lastRb.setCompoundDrawablesWithIntrinsicBounds(null,
                activity.getResources().getDrawable(activity.normals[lastSelcted])
                , null, null);
        lastRb.setTextColor(activity.getResources().getColor(R.color.master_tvt_color));
        curRb.setCompoundDrawablesWithIntrinsicBounds(null,
                activity.getResources().getDrawable(activity.selects[selIndex]), null, null);
        curRb.setTextColor(activity.getResources().getColor(R.color.text_color_red));
    }
}
