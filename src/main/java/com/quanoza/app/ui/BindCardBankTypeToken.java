/*
 * Gson TypeToken that captures BankTypeBean for parsing a reply, and holds the activity that
 * created it.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class BindCardBankTypeToken extends TypeToken<BankTypeBean> {
	final BindCardResultActivity activity;

	BindCardBankTypeToken(final BindCardResultActivity activity) {
		this.activity = activity;
	}
}
