/*
 * Recomputes the expected income each time the buy-amount text changes, and also the coupon
 * deduction when a coupon is selected. The before and after hooks do nothing.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanoza.app.utils.MathUtils;
import com.quanoza.app.utils.StringUtils;

/**
 * 下单输入金额状态改变监听器
 * 
 * 针对text金额的监听
 */
class BuyAmountTextWatcher implements TextWatcher {
	final BuyActivity activity;

	BuyAmountTextWatcher(final BuyActivity activity2) {
		activity = activity2;
	}

	@Override
	public void afterTextChanged(final Editable s) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		try {
			String temp = activity.amountInput.getText().toString();
			if (StringUtils.isEmpty(temp)) {
				activity.incomeText.setText("输入买入份额后显示");
			} else {
				//投资金额
				long buyMoney = Long.parseLong(temp);
				//投资时长
				long lockday = Long.parseLong(activity.lockTime);
				// Income is amount × yearIncome / 100 × lockTime / divisor, where the divisor is
				// 360 for product type 2 and 12 otherwise. For example, 10000 at 6 over 3 gives
				// 10000×6/100×3/12 = 150.
				double income = MathUtils.multiply(
					MathUtils.divide(MathUtils.multiply(buyMoney, activity.yearIncome), 100.0),
					MathUtils.divide(lockday, activity.productType == 2 ? 360 : 12)
				);
				activity.incomeText.setText(StringUtils.formatMoney(income));
				if (activity.selectedCouponPosition != -1) {
					int afford;
					if (StringUtils.isEmpty(temp)) {
						afford = 0;
					} else {
						afford = Integer.parseInt(temp);
					}
					// The deduction is couponLimit percent of the amount, truncated to int and
					// capped at couponAmount. For example, 5000 at a limit of 2 gives 100, which
					// is shown unless couponAmount is smaller.
					int realAford = (int) (afford * activity.couponLimit / 100.0);
					activity.couponText
						.setText(realAford >= activity.couponAmount ? activity.couponAmount + "" : realAford + "");
				}
			}
		} catch (Exception e) {
			// Non-numeric input or a non-numeric lockTime makes the parse throw; the exception is
			// printed and texts not yet set keep their previous values.
			e.printStackTrace();
		}

	}
}
