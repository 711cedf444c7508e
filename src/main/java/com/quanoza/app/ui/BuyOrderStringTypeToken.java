/*
 * Gson type token describing BaseBean<String>, so the generic string reply survives type erasure
 * during parsing.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;

class BuyOrderStringTypeToken extends TypeToken<BaseBean<String>> {

	final BuyOrderActivity activity;

	BuyOrderStringTypeToken(BuyOrderActivity activity) {
		this.activity = activity;
	}
}
