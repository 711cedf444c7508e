/*
 * Click listener that dismisses the dialog it holds; showLoginDialog attaches it to its cancel
 * button.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.view.View;

class LoginDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    LoginDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
