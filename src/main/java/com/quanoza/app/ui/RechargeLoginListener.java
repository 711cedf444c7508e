/*
 * Opens LoginActivity from RechargeActivity and then dismisses the dialog that offered the login
 * choice.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class RechargeLoginListener implements View.OnClickListener {
    final RechargeActivity rechargeActivity;
    private final Dialog progressDialog;

    RechargeLoginListener(RechargeActivity rechargeActivity, Dialog progressDialog) {
        this.rechargeActivity = rechargeActivity;
        this.progressDialog = progressDialog;
    }

    public void onClick(View v) {
        Intent mIntent = new Intent(
                rechargeActivity, LoginActivity.class);
        rechargeActivity.startActivity(mIntent);
        progressDialog.dismiss();
    }
}
