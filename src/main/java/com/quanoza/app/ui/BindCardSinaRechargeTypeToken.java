/*
 * Gson TypeToken that captures BaseBean<SinaRechargeBean> for the recharge reply, and holds the
 * BindCardBankTypeCallback that created it.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;

class BindCardSinaRechargeTypeToken extends TypeToken<BaseBean<SinaRechargeBean>> {
	final BindCardBankTypeCallback callback;

	BindCardSinaRechargeTypeToken(final BindCardBankTypeCallback callback2) {
		callback = callback2;
	}
}
