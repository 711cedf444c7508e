/*
 * Turns heartbeat broadcasts into API requests chosen by the intent's "type" extra: "guid"
 * requests the bootstrap URL and "ad" requests the events URL. Each request gets its own callback
 * and a Gson parser for its response type. Any other or missing type does nothing.
 */
package com.quanoza.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Event;
import com.quanoza.app.cache.AdManager;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.request.RequestBuilder;

import java.util.List;

public class HeartBeatBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String messageType = intent.getStringExtra("type");
		if ("guid".equals(messageType)) {
			new RequestBuilder<>(context)
					.url(ApiUrls.BOOTSTRAP_URL)
					.callback(new GuidCallback(HeartBeatBroadCastReceiver.this , context))
					.parser(new JsonResponseParser<BaseBean<String>>(new GuidTypeToken(HeartBeatBroadCastReceiver.this)))
					.execute();
		} else if ("ad".equals(messageType)) {
			// The cached events response is read before the request goes out, so AdCallback can
			// compare the new result with the earlier one.
			AdManager.CacheEntry entry = LoaderManager.getCache().get(ApiUrls.EVENTS_URL);
			new RequestBuilder<>(context)
					.url(ApiUrls.EVENTS_URL)
					.callback(new AdCallback(HeartBeatBroadCastReceiver.this , context, entry))
					.parser(new JsonResponseParser<BaseBean<List<Event>>>(new AdEventTypeToken(HeartBeatBroadCastReceiver.this)))
					.execute();
		}

	}

}
