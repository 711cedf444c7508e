/*
 * Closes WithDrawalInformationActivity on click and applies the go_out_alpha and go_out_y
 * animations, called directly after finish so they take effect for this exit.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.R;

class WithDrawalInfoCloseListener implements View.OnClickListener {
    final WithDrawalInformationActivity activity;

    WithDrawalInfoCloseListener(WithDrawalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.go_out_alpha, R.anim.go_out_y);
    }
}
