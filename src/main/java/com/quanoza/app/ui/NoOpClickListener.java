/*
 * Click listener whose handler does nothing, so clicks on the view it is set on have no effect.
 */
package com.quanoza.app.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SelectCouponActivity activity;

    NoOpClickListener(SelectCouponActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
// No-op
    }
}
