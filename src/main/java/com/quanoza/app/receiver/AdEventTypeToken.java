/*
 * Captures BaseBean<List<Event>> as a runtime Type, so Gson can parse the live events response for
 * the heartbeat receiver.
 */
package com.quanoza.app.receiver;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Event;

import java.util.List;

class AdEventTypeToken extends TypeToken<BaseBean<List<Event>>> {
	
	
	final HeartBeatBroadCastReceiver receiver;
	/**
	 * Ctor.
	 *
	 * @param heartBeatBroadCastReceiver
	 */
	AdEventTypeToken(HeartBeatBroadCastReceiver heartBeatBroadCastReceiver) {
		super();
		this.receiver = heartBeatBroadCastReceiver;
	}

}
