/*
 * Click handler that only dismisses the dialog it was built with; the activity reference is stored
 * but the click does not use it.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final QuanozaSmallActivity activity;

    private final Dialog dialog;

    DismissDialogClickListener(QuanozaSmallActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
