/*
 * Captures BaseBean<LoginBean> as a Gson TypeToken subclass, so the registration login response
 * can be parsed with its concrete data type.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.LoginBean;

class RegisterLoginTypeToken extends TypeToken<BaseBean<LoginBean>> {

	final RegisterSetPwActivity activity;

	RegisterLoginTypeToken(RegisterSetPwActivity registerSetPwActivity) {
		this.activity = registerSetPwActivity;
	}
}
