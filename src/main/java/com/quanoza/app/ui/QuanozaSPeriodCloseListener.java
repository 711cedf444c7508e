/*
 * Close handler that finishes QuanozaSPeriodDetailActivity on click, with no other effect.
 */
package com.quanoza.app.ui;

import android.view.View;

class QuanozaSPeriodCloseListener implements View.OnClickListener {
    final QuanozaSPeriodDetailActivity activity;

    QuanozaSPeriodCloseListener(QuanozaSPeriodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
