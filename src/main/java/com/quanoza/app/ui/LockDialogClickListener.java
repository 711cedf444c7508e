/*
 * Dialog button handler for LockActivity. After a reflective change to the dialog, it sends the
 * user to LoginActivity and finishes the lock screen.
 */
package com.quanoza.app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import java.lang.reflect.Field;

class LockDialogClickListener implements DialogInterface.OnClickListener {
    final LockActivity activity;

    LockDialogClickListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Sets the private mShowing field, declared in the dialog's superclass, to true. Any
            // reflection failure is only printed, and the navigation below still runs.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
