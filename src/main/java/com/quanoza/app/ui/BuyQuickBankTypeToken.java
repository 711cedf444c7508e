/*
 * Gson TypeToken that captures a bare QuickBankBean reply for the quick-bind request.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.QuickBankBean;

class BuyQuickBankTypeToken extends TypeToken<QuickBankBean> {
	final BuyActivity activity;

	BuyQuickBankTypeToken(final BuyActivity activity) {
		this.activity = activity;
	}
}
