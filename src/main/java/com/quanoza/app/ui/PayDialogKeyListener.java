/*
 * Any key event on the payment loading dialog dismisses the dialog and finishes the activity.
 * Returning false leaves the event unconsumed.
 */
package com.quanoza.app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PayDialogKeyListener implements DialogInterface.OnKeyListener {
    final SinaPayStartCallback callback;

    PayDialogKeyListener(SinaPayStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        callback.activity.dialog.dismiss();
        callback.activity.finish();
        return false;
    }
}
