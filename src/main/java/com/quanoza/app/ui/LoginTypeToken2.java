/*
 * Gson TypeToken holding BaseBean<LoginBean>, the shape LoginCallback2 casts its reply data to.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.LoginBean;

class LoginTypeToken2 extends TypeToken<BaseBean<LoginBean>> {

	final AuthenForgetPwEditActivity activity;

	LoginTypeToken2(AuthenForgetPwEditActivity activity) {
		this.activity = activity;
	}

}
