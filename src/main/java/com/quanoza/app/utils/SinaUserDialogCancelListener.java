/*
 * Click listener that dismisses the dialog it holds; showSinaUserDialog attaches it to its cancel
 * button.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.view.View;

class SinaUserDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    SinaUserDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
