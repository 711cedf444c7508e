/*
 * Gson TypeToken preserving BaseBean<CommBean> for the verification-code reply read by
 * SendCodeCallback.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CommBean;

class SendCodeTypeToken extends TypeToken<BaseBean<CommBean>> {

	final BindCardActivity activity;

	SendCodeTypeToken(BindCardActivity activity) {
		this.activity = activity;
	}

}
