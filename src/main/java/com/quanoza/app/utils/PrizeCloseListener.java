/*
 * Click listener that dismisses the prize dialog from its close icon.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.view.View;

class PrizeCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    PrizeCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
