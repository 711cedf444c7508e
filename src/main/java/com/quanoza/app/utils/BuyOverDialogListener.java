/*
 * Click listener that dismisses the dialog it holds; showBuyOverDialog attaches it to its
 * acknowledge button.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.view.View;

class BuyOverDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    BuyOverDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
