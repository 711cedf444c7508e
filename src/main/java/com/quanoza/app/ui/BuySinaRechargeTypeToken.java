/*
 * Gson TypeToken that captures BaseBean<SinaRechargeBean>, the type BuySinaRechargeCallback
 * receives, and holds the buy activity.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;

class BuySinaRechargeTypeToken extends TypeToken<BaseBean<SinaRechargeBean>> {
	final BuyActivity activity;

	BuySinaRechargeTypeToken(final BuyActivity activity) {
		this.activity = activity;
	}
}
