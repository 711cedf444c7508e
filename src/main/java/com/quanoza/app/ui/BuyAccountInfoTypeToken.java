/*
 * Gson TypeToken that captures BaseBean<AccountInfo>, the nested generic type
 * BuyAccountInfoCallback receives, and holds the buy activity.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.AccountInfo;
import com.quanoza.app.bean.BaseBean;

/**
 * 用户账号信息泛型
 */
class BuyAccountInfoTypeToken extends TypeToken<BaseBean<AccountInfo>> {
	final BuyActivity activity;

	BuyAccountInfoTypeToken(final BuyActivity activity) {
		this.activity = activity;
	}
}
