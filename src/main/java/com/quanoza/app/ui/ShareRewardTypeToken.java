/*
 * Gson type token for BaseBean<RepeatIntrestBean>, used with JsonResponseParser to decode the
 * share-reward reply.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.RepeatIntrestBean;

class ShareRewardTypeToken extends TypeToken<BaseBean<RepeatIntrestBean>> {

	final BuyResultShareCompleteListener parent;

	ShareRewardTypeToken(BuyResultShareCompleteListener parent) {
		this.parent = parent;
	}
}
