/*
 * Click listener that closes MyQuickBankActivity by calling finish on it.
 */
package com.quanoza.app.ui;

import android.view.View;

class QuickBankBackListener implements View.OnClickListener {
    final MyQuickBankActivity activity;

    QuickBankBackListener(MyQuickBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
