/*
 * Toggles use of the user's coupon on the withdrawal screen. Checking sets ucid to userCouponId,
 * and unchecking sets ucid to null.
 */
package com.quanoza.app.ui;

import android.widget.CompoundButton;

class WithdrawalCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WithdrawalActivity activity;

    WithdrawalCheckedListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Only ucid changes; userCouponId itself is left as it was.
            this.activity.ucid = this.activity.userCouponId;
        } else {
            this.activity.ucid = null;
        }
        // Re-set the amount text so its watcher recalculates
        this.activity.amountEdit.setText(this.activity.amountEdit.getText());
    }
}
