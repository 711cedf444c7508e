/*
 * Any click finishes the activity held in the field; the clicked view itself is ignored.
 */
package com.quanoza.app.ui;

import android.view.View;

/**
 * Close button handler that finishes QuanozaSmallActivity.
 */
class QuanozaSmallCloseListener implements View.OnClickListener {
    final QuanozaSmallActivity activity;

    QuanozaSmallCloseListener(QuanozaSmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
