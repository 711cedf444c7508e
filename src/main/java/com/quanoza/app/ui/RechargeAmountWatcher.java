/*
 * Recomputes RechargeActivity's coupon display as the amount field changes, but only while a
 * coupon is selected. All work happens in onTextChanged; the other two callbacks are empty.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanoza.app.utils.StringUtils;

class RechargeAmountWatcher implements TextWatcher {
    final RechargeActivity rechargeActivity;

    RechargeAmountWatcher(RechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        try {
            // couponPosition -1 means no coupon, and then the coupon text is left alone.
            if (rechargeActivity.couponPosition != -1) {
                String Amount = rechargeActivity.amountEdit.getText().toString();
                // Empty text counts as 0. parseInt accepts whole numbers only, so text like "12.5"
                // throws and is caught below, and the coupon text keeps its previous value.
                double m = StringUtils.isEmpty(Amount)?0:Integer.parseInt(Amount);
                // The coupon is couponLimit percent of the amount, cut down to an int and capped
                // at couponAmount. For example, 1000 with a limit of 3 gives 30, and with
                // couponAmount 20 the view shows 20.
                int coupon = (int) (m * rechargeActivity.couponLimit / 100);
                rechargeActivity.couponView.setText(coupon >= rechargeActivity.couponAmount ? rechargeActivity.couponAmount + "":coupon + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
