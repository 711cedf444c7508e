/*
 * Tidies the withdrawal amount while it is typed and updates the expected-arrival preview from it.
 * Corrections are written back with setText. That fires this watcher again on the new text, so
 * each rule reapplies until the text stops changing.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;

class WithdrawalAmountWatcher implements TextWatcher {

	final WithdrawalActivity activity;

	WithdrawalAmountWatcher(WithdrawalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String moneyStr = s.toString().trim().substring(0);
		// 第一位是 . 的话，前面自动补零
		if (moneyStr.equals(".")) {
			// Example: typing "." on its own becomes "0." with the cursor placed after the dot.
			s = "0" + s;
			activity.amountEdit.setText(s);
			activity.amountEdit.setSelection(2);

		}
		// 第一位是0 时，去掉这个0，除非第二位是 .
		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			// Example: "05" becomes "5"; "0.5" is kept because its second character is the dot.
			if (!s.toString().substring(1, 2).equals(".")) {
				activity.amountEdit.setText(s.subSequence(1, s.length()));
				activity.amountEdit.setSelection(1);
				return;
			}

		}
		// 小数点后超过2位，截掉多余的位数
		if (s.toString().contains(".")) {
			// Example: "1.234" has three digits after the dot (5-1-1=3), so it is cut to "1.23".
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				activity.amountEdit.setText(s);
				activity.amountEdit.setSelection(s.length());
			}
		}
		if (".".equals(s.toString())) {
			return;
		}
		
		if (TextUtils.isEmpty(activity.ucid)) {
			
		}
		if (s.length() > 0) {
			// The preview reads the field rather than s and prints a float, so "5" shows as 5.0.
			float amout = Float.parseFloat(activity.amountEdit.getText().toString());
			activity.predictMoney.setText(Html.fromHtml("预计到账金额为" + "<font color='#ff5722'>" + amout
					+ "</font>元，提现手续费由"
					+ "<font color='#ff5722'>示例平台</font>支付"));
		} else {
			activity.predictMoney.setText(Html.fromHtml("预计到账金额为"
					+ "<font color='#ff5722'>0.00</font>元，提现手续费由"
					+ "<font color='#ff5722'>示例平台</font>支付"));
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
