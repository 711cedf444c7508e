/*
 * Gson type token that captures QuickBankBean as a runtime Type for parsing quick-bank replies.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.QuickBankBean;

class QuickBankTypeToken extends TypeToken<QuickBankBean> {

	final HandleActivity activity;

	QuickBankTypeToken(HandleActivity activity) {
		super();
		this.activity = activity;
	}

}
