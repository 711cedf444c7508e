/*
 * Gson TypeToken keeping BaseBean<MyAccountBean> so the account reply deserializes into its typed
 * data field.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MyAccountBean;

class WithdrawalAccountTypeToken extends TypeToken<BaseBean<MyAccountBean>> {
	
	final WithdrawalActivity activity;

	WithdrawalAccountTypeToken(WithdrawalActivity activity) {
		this.activity = activity;
	}

}
