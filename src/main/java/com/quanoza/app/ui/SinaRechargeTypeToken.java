/*
 * Gson type token that captures BaseBean<SinaRechargeBean> so the data field keeps its type during
 * parsing.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;

class SinaRechargeTypeToken extends TypeToken<BaseBean<SinaRechargeBean>> {

	final HandleActivity activity;

	SinaRechargeTypeToken(HandleActivity activity) {
		super();
		this.activity = activity;
	}

}
