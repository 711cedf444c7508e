/*
 * Recomputes RechageLLActivity's coupon display from the amount field while a coupon is selected.
 * Only onTextChanged does any work.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanoza.app.utils.StringUtils;

class RechargeLLAmountWatcher implements TextWatcher {
    final RechageLLActivity rechargeLLActivity;

    RechargeLLAmountWatcher(RechageLLActivity rechargeLLActivity) {
        this.rechargeLLActivity = rechargeLLActivity;
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        try {
            // With couponPosition -1, meaning no coupon, nothing is recalculated.
            if (rechargeLLActivity.couponPosition != -1) {
                String Amount = rechargeLLActivity.amountEdit.getText().toString();
                // An empty field counts as 0. Non-integer text such as "8.5" makes parseInt throw,
                // and the catch leaves the coupon text unchanged.
                double m = StringUtils.isEmpty(Amount)?0:Integer.parseInt(Amount);
                // couponLimit is a percentage and couponAmount a cap. For example, 300 with a
                // limit of 5 gives 15, which is shown unless couponAmount is 15 or less.
                int coupon = (int) (m * rechargeLLActivity.couponLimit / 100);
                rechargeLLActivity.couponView.setText(coupon >= rechargeLLActivity.couponAmount ? rechargeLLActivity.couponAmount + "":coupon + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
