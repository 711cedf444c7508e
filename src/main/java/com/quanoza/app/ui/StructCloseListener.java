/*
 * Closes StructActivity when the view it is attached to is clicked.
 */
package com.quanoza.app.ui;

import android.view.View;

class StructCloseListener implements View.OnClickListener {
    final StructActivity activity;

    StructCloseListener(StructActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
