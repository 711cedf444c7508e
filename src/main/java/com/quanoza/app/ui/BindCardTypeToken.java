/*
 * Captures the generic type BaseBean<String> for Gson, which needs a subclass to keep type
 * arguments at runtime.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;

class BindCardTypeToken extends TypeToken<BaseBean<String>> {
	final BindCardActivity activity;
	BindCardTypeToken(BindCardActivity self){
		this.activity=self;
	}
}
