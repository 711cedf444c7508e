/*
 * Closes the given dialog when the attached view is clicked; the RechargeActivity reference is
 * stored but not used here.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

class RechargeDismissListener implements View.OnClickListener {
    final RechargeActivity rechargeActivity;
    private final Dialog progressDialog;

    RechargeDismissListener(RechargeActivity rechargeActivity, Dialog progressDialog) {
        this.rechargeActivity = rechargeActivity;
        this.progressDialog = progressDialog;
    }

    public void onClick(View v) {
        progressDialog.dismiss();
    }
}
