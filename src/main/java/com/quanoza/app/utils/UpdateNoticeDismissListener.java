/*
 * Click listener that dismisses the update notice dialog from its only button.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.view.View;

class UpdateNoticeDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    UpdateNoticeDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
