/*
 * Click listener that dismisses the prize dialog from the lose panel's button.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.view.View;

class PrizeLoseButtonListener implements View.OnClickListener {
    private final Dialog dialog;

    PrizeLoseButtonListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
