/*
 * Gson type token that captures BankTypeBean as a runtime Type, for use when deserializing a
 * reply.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class BankTypeTypeToken extends TypeToken<BankTypeBean> {

	final HandleActivity activity;

	BankTypeTypeToken(HandleActivity activity) {
		super();
		this.activity = activity;
	}

}
