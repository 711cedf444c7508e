/*
 * Click handler that opens LoginActivity from QuanozaSmallActivity and then dismisses the dialog
 * it was built with, so the dialog closes only after the login screen has been launched.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class LoginRedirectClickListener implements View.OnClickListener {
    final QuanozaSmallActivity activity;

    private final Dialog dialog;

    LoginRedirectClickListener(QuanozaSmallActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                LoginActivity.class);
        activity.startActivity(intent);
        this.dialog.dismiss();
    }
}
