/*
 * Captures BaseBean<List<Event>> as a runtime Type, so Gson can parse the cached event data for
 * AdCallback.
 */
package com.quanoza.app.receiver;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Event;

import java.util.List;

class AdCallbackTypeToken extends TypeToken<BaseBean<List<Event>>> {

	final AdCallback adCallback;

	/**
	 * Ctor.
	 *
	 * @param adCallback
	 */
	AdCallbackTypeToken(AdCallback adCallback) {
		super();
		this.adCallback = adCallback;
	}

}
