/*
 * Handles the events response. It compares the first event with the copy in the cache entry it was
 * given and stores in the "adLoad" preference whether that event changed. It then loads the new
 * event's image into a throwaway ImageView so the image is fetched ahead of display.
 */
package com.quanoza.app.receiver;

import android.content.Context;
import android.widget.ImageView;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Event;
import com.quanoza.app.cache.AdManager;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.loader.request.ImageLoader;
import com.quanoza.app.utils.UserInfoPrefs;

import java.util.List;

class AdCallback extends ApiCallback<BaseBean<List<Event>>> {

	final HeartBeatBroadCastReceiver receiver;
	private final Context context;
	private final AdManager.CacheEntry adInfo;
	/**
	 * Ctor.
	 *
	 * @param heartBeatBroadCastReceiver
	 * @param context
	 * @param entry 
	 */
	AdCallback(HeartBeatBroadCastReceiver heartBeatBroadCastReceiver, Context context, AdManager.CacheEntry entry) {
		super();
		this.receiver = heartBeatBroadCastReceiver;
		this.context = context;
		this.adInfo = entry;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<List<Event>>> response) {
		//需要去判断下CacheEntry 是否存在，然后进行对比
		UserInfoPrefs prefs = new UserInfoPrefs(context);
		try {
			if (adInfo != null) {
				// The cached bytes are parsed to the same generic type as the live response.
				BaseBean<List<Event>> baseBean = new JsonResponseParser<BaseBean<List<Event>>>(new AdCallbackTypeToken(AdCallback.this)).parse(adInfo.data);

				// Only the first event is compared, and title, image and link must all match for
				// "adLoad" to be false. An empty list or a null field throws into the catch, which
				// sets it to true and skips the image preload.
				if (baseBean.getData().get(0).getTitle().equals(response.getResult().getData().get(0).getTitle())
						&& baseBean.getData().get(0).getImage().equals(response.getResult().getData().get(0).getImage())
						&& baseBean.getData().get(0).getLink().equals(response.getResult().getData().get(0).getLink())) {

					prefs.putBoolean("adLoad", false);
				} else {

					prefs.putBoolean("adLoad", true);
				}
			} else {
			prefs.putBoolean("adLoad", true);
			}
			//缓存
			new ImageLoader().url(response.getResult().getData().get(0).getImage())
					.into(new ImageView(context))
					.execute();
		} catch (Exception e) {
				prefs.putBoolean("adLoad", true);
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<List<Event>>> response) {
		
	}

}
