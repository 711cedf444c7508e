/*
 * Gson TypeToken that captures the nested generic BaseBean<CommBean>, the same type
 * BindCardResultCallback receives, so the type survives erasure.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CommBean;

class BindCardCommTypeToken extends TypeToken<BaseBean<CommBean>> {
	final BindCardResultActivity activity;

	BindCardCommTypeToken(final BindCardResultActivity activity) {
		this.activity = activity;
	}
}
