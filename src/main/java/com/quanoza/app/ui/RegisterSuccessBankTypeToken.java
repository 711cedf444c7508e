/*
 * Captures BankTypeBean as a Gson TypeToken subclass for parsing the bank-type response.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BankTypeBean;

class RegisterSuccessBankTypeToken extends TypeToken<BankTypeBean> {

	final RegisterSuccessActivity activity;

	RegisterSuccessBankTypeToken(RegisterSuccessActivity activity) {
		this.activity = activity;
	}
}
