/*
 * On click, returns RESULT_OK with position -1 and an empty coupon id and money. The caller
 * therefore gets a result that names no coupon, and the selection screen closes.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CouponClearListener implements View.OnClickListener {
    final SelectCouponActivity activity;

    CouponClearListener(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.putExtra("position", -1);
        intent.putExtra("couponid", "");
        intent.putExtra("couponmoney", "");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
