/*
 * Gson type token that captures BaseBean<ArrayList<HandleBean>> so transaction list replies keep
 * their element type.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.HandleBean;

import java.util.ArrayList;

class HandleListTypeToken extends TypeToken<BaseBean<ArrayList<HandleBean>>> {

	final HandleActivity activity;

	HandleListTypeToken(HandleActivity activity) {
		super();
		this.activity = activity;
	}

}
