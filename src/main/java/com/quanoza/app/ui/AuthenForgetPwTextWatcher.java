/*
 * Keeps the submit control of the forget-password edit screen in step with input: on each text
 * change it greys out and disables submitLayout unless both the edited text and confirmPwEdit hold
 * at least one character, in which case it clears the grey background and enables it. The before
 * and after hooks do nothing.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanoza.app.R;

class AuthenForgetPwTextWatcher implements TextWatcher {
    final AuthenForgetPwEditActivity activity;

    AuthenForgetPwTextWatcher(AuthenForgetPwEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty edited text disables submit whatever confirmPwEdit holds, since length is never
        // negative.
        if (s.length() <= 0) {
            this.activity.submitText.setBackgroundColor(this.activity.getResources().getColor(R.color.lightgray));
            this.activity.submitLayout.setEnabled(false);
        } else if (this.activity.confirmPwEdit.getText().length() > 0) {
            this.activity.submitText.setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
            this.activity.submitLayout.setEnabled(true);
        } else {
            this.activity.submitText.setBackgroundColor(this.activity.getResources().getColor(R.color.lightgray));
            this.activity.submitLayout.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
