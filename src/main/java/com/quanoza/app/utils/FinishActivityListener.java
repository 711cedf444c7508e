/*
 * Click listener that finishes the Activity it was given; showInterruptDialog attaches it to OK,
 * so the context must be an Activity.
 */
package com.quanoza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    private final Context context;

    FinishActivityListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((Activity) context).finish();
    }
}
