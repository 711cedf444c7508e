/*
 * Back-button handler for OrderInfo that finishes the screen and then sets its exit animation.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.R;

class OrderInfoBackListener implements View.OnClickListener {
    final OrderInfo activity;

    OrderInfoBackListener(OrderInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Called right after finish so the given animations replace the default exit transition.
        activity.overridePendingTransition(
                R.anim.go_out_alpha, R.anim.go_out_y);
    }
}
