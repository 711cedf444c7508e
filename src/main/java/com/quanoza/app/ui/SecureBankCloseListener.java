/*
 * Click handler that finishes the secure bank list screen with the default transition.
 */
package com.quanoza.app.ui;

import android.view.View;

class SecureBankCloseListener implements View.OnClickListener {

    final SecureBankListActivity activity;

    SecureBankCloseListener(SecureBankListActivity secureBankListActivity) {
        this.activity = secureBankListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
