/*
 * Click listener tied to MainActivity whose onClick body is empty, so clicks have no effect.
 */
package com.quanoza.app.ui;

import android.view.View;

class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
