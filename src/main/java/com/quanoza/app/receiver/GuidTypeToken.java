/*
 * Captures BaseBean<String> as a runtime Type, so Gson can parse the bootstrap response for the
 * heartbeat receiver.
 */
package com.quanoza.app.receiver;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;

class GuidTypeToken extends TypeToken<BaseBean<String>> {

	final HeartBeatBroadCastReceiver receiver;
	/**
	 * Ctor.
	 *
	 * @param heartBeatBroadCastReceiver
	 */
	GuidTypeToken(HeartBeatBroadCastReceiver heartBeatBroadCastReceiver) {
		super();
		this.receiver = heartBeatBroadCastReceiver;
	}

}
