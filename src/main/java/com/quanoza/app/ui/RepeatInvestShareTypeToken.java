/*
 * Captures BaseBean<RepeatIntrestBean> as a Gson TypeToken subclass for parsing the post-share
 * response.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.RepeatIntrestBean;

class RepeatInvestShareTypeToken extends
		TypeToken<BaseBean<RepeatIntrestBean>> {

	final RepeatInvestShareListener shareListener;

	RepeatInvestShareTypeToken(RepeatInvestShareListener shareListener) {
		this.shareListener = shareListener;
	}
}
