/*
 * Confirm handler for a redemption dialog: it submits the stored value and code through
 * RedemptionActivity.submitRedemption, then dismisses the dialog.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

class RedemptionConfirmListener implements View.OnClickListener {

    final RedemptionActivity activity;

    private final String value;

    private final String code;

    private final Dialog dialog;

    RedemptionConfirmListener(RedemptionActivity redemptionActivity, String value,
                                     String code, Dialog dialog) {
        this.activity = redemptionActivity;
        this.value = value;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both strings were captured when the listener was built, so later edits in the dialog do
        // not change what is submitted.
        activity.submitRedemption(value, code);
        dialog.dismiss();
    }
}
