/*
 * Re-evaluates AuthenticationActivity's button state after every edit of a field this watcher is
 * attached to.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AuthenTextWatcher implements TextWatcher {
    final AuthenticationActivity authenActivity;

    AuthenTextWatcher(AuthenticationActivity authenActivity) {
        this.authenActivity = authenActivity;
    }

    /**
     * Runs after the text has changed, so updateButtonState sees the field's new contents.
     */
    public void afterTextChanged(Editable s) {
        authenActivity.updateButtonState();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
