/*
 * Re-checks the trade-password button each time the watched field changes. The button stays
 * enabled only while that field and tradePwEdit both hold text. DealPwWatcher does the same check
 * from the other field, so an edit in either one re-evaluates the pair.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanoza.app.R;

class DealPwConfirmWatcher implements TextWatcher {
    final SecuritySetDealPwActivity activity;

    DealPwConfirmWatcher(SecuritySetDealPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When both fields are non-empty, the hint background becomes transparent and the button
        // is enabled. If either field is empty, the background turns light gray and the button is
        // disabled.
        if (s.length() > 0) {
            int tradePwLen = activity.tradePwEdit.getText().length();
            if (tradePwLen > 0) {
                activity.tradePwHintView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                activity.tradePwButton.setEnabled(true);
            } else {
                activity.tradePwHintView.setBackgroundColor(activity.getResources().getColor(R.color.lightgray));
                activity.tradePwButton.setEnabled(false);
            }
        } else {
            activity.tradePwHintView.setBackgroundColor(activity.getResources().getColor(R.color.lightgray));
            activity.tradePwButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
