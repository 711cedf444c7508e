/*
 * Click listener that dismisses the dialog it holds; showInterruptDialog attaches it to its cancel
 * button.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.view.View;

class LogoutDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    LogoutDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
