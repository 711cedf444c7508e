/*
 * Gson TypeToken that captures a bare BankTypeBean reply, created with the buy activity.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class BuyBankTypeToken extends TypeToken<BankTypeBean> {
	final BuyActivity activity;

	BuyBankTypeToken(final BuyActivity activity) {
		this.activity = activity;
	}
}
