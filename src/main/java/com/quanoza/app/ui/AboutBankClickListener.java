/*
 * Click listener that closes the AboutBankMobileActivity it was built with by calling finish on
 * it.
 */
package com.quanoza.app.ui;

import android.view.View;

class AboutBankClickListener implements View.OnClickListener {
    final AboutBankMobileActivity activity;

    AboutBankClickListener(AboutBankMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
