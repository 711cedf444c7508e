/*
 * Handles the bootstrap response. When the server reports success and returns a non-empty string,
 * that string is used as an image URL and loaded into a throwaway ImageView, so the image is
 * fetched ahead of use. Failures are ignored.
 */
package com.quanoza.app.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.loader.request.ImageLoader;

class GuidCallback extends ApiCallback<BaseBean<String>> {

	final HeartBeatBroadCastReceiver receiver;
	private final Context context;
	/**
	 * Ctor.
	 *
	 * @param heartBeatBroadCastReceiver
	 * @param context
	 */
	GuidCallback(HeartBeatBroadCastReceiver heartBeatBroadCastReceiver, Context context) {
		super();
		this.receiver = heartBeatBroadCastReceiver;
		this.context = context;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<String>> response) {
		if (response.getResult().isSuccess()) {
			// A null or empty data string skips the load.
			if (!TextUtils.isEmpty(response.getResult().getData())) {
				new ImageLoader().url(response.getResult().getData())
						.into(new ImageView(context))
						.execute();
			}
		}

	}

	@Override
	public void onFailure(ApiResponse<BaseBean<String>> response) {

	}

}
