/*
 * Only afterTextChanged acts. It calls updateButtonState after every edit, so the activity
 * re-checks its button whenever the watched field's content changes.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

class RechargeInputWatcher implements TextWatcher {
    final SinaRechargeConfirmActivity activity;

    RechargeInputWatcher(SinaRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateButtonState();
    }
}
