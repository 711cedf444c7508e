/*
 * Click listener that closes the NewEditPhone screen it was built with by calling finish.
 */
package com.quanoza.app.ui;

import android.view.View;

class NewEditPhoneCloseListener implements View.OnClickListener {
    final NewEditPhone activity;

    NewEditPhoneCloseListener(NewEditPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
