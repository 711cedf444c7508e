/*
 * Filters and formats RechageSinaActivity's amount field as the user types. With a coupon selected
 * it only updates the coupon display and returns. Otherwise it clamps the value to the
 * per-transaction maximum, then fixes a lone dot, strips a leading zero, and keeps at most two
 * decimals. Each setText fires the watcher again, so corrected text goes through these checks once
 * more.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanoza.app.utils.StringUtils;

class RechargeSinaAmountWatcher implements TextWatcher {
    final RechageSinaActivity rechargeSinaActivity;

    RechargeSinaAmountWatcher(RechageSinaActivity rechargeSinaActivity) {
        this.rechargeSinaActivity = rechargeSinaActivity;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        try {
            if (rechargeSinaActivity.couponPosition != -1) {
                String Amount = rechargeSinaActivity.amountEdit.getText().toString();
                // Unlike the other recharge watchers, this one uses parseDouble, so decimal
                // amounts such as 12.5 work in the coupon calculation.
                double m = StringUtils.isEmpty(Amount) ? 0 : Double.parseDouble(Amount);
                // For example, 200 with couponLimit 5 gives 10, shown unless couponAmount is at or
                // below 10, in which case the cap is shown.
                int coupon = (int) (m * rechargeSinaActivity.couponLimit / 100);
                rechargeSinaActivity.couponView.setText(coupon >= rechargeSinaActivity.couponAmount ? rechargeSinaActivity.couponAmount + "" : coupon + "");
                // Returning here means the clamp and format fixes below run only when no coupon is
                // selected, or when the coupon block threw.
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            // A maximum of 0 or less means no limit. Text that cannot be parsed as a float, such
            // as "" or ".", throws and falls through to the format checks.
            if (Float.parseFloat(s.toString()) > rechargeSinaActivity.rechargeBean.getMaxLimitPerTime()
                    && rechargeSinaActivity.rechargeBean.getMaxLimitPerTime() > 0) {
                rechargeSinaActivity.amountEdit.setText(rechargeSinaActivity.rechargeBean.getMaxLimitPerTime()
                        + "");
                return;
            }
        } catch (Exception e) {

        }

        // substring(0) is the whole string, so this matches a field that holds only a dot. It
        // becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            rechargeSinaActivity.amountEdit.setText(s);
            rechargeSinaActivity.amountEdit.setSelection(2);
        }
        // A leading zero not followed by a dot is dropped. For example, "05" becomes "5" with the
        // cursor at 1, while "0.5" is kept.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1
                && !s.toString().substring(1, 2).equals(".")) {
            rechargeSinaActivity.amountEdit.setText(s
                    .subSequence(1, s.length()));
            rechargeSinaActivity.amountEdit.setSelection(1);
        } else {
            // 小数点后最多保留两位
            if (s.toString().contains(".")) {
                // Counts the characters after the dot. For example, "3.456" has length 5 and the
                // dot at 1, so 5 - 1 - 1 = 3 > 2, and it is cut to "3.45".
                if (s.length() - 1
                        - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(
                            0,
                            s.toString().indexOf(".")
                                    + 3);
                    rechargeSinaActivity.amountEdit.setText(s);
                    rechargeSinaActivity.amountEdit.setSelection(s
                            .length());
                }
            }
        }
    }
}
