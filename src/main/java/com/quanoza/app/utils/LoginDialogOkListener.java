/*
 * Opens LoginActivity with the params given to showLoginDialog, which may be null, and then
 * dismisses the prompt dialog.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quanoza.app.ui.LoginActivity;

import java.util.HashMap;

class LoginDialogOkListener implements View.OnClickListener {
    private final Context context;
    private final HashMap params;
    private final Dialog dialog;

    LoginDialogOkListener(Context context, HashMap params, Dialog dialog) {
        this.context = context;
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(context, params);
        dialog.dismiss();
    }
}
