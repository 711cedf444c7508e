/*
 * Close handler that finishes QuanozaSDetailActivity when its view is clicked and does nothing
 * else.
 */
package com.quanoza.app.ui;

import android.view.View;

class QuanozaSDetailCloseListener implements View.OnClickListener {
    final QuanozaSDetailActivity activity;

    QuanozaSDetailCloseListener(QuanozaSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
