/*
 * Share callback for BuyResultActivity that asks the server for a share reward after a successful
 * share. A 200 code posts to REPEAT_INVEST_URL with ShareRewardCallback and a JsonResponseParser
 * built on ShareRewardTypeToken. Both are given this listener so they can reach the activity.
 * Other codes toast a failure, except 40000, which stays silent.
 */
package com.quanoza.app.ui;

import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.RepeatIntrestBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.loader.request.RequestBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class BuyResultShareCompleteListener implements SocializeListeners.SnsPostListener {

	final BuyResultActivity activity;

	BuyResultShareCompleteListener(BuyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		Toast.makeText(activity, "开始分享.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (eCode == 200) {
			new RequestBuilder<BaseBean<RepeatIntrestBean>>(activity)
					.setUrl(ApiUrls.REPEAT_INVEST_URL)
					.setRequestCode(257)
					.setCallback(new ShareRewardCallback(this))
					.setParser(new JsonResponseParser(
							new ShareRewardTypeToken(this)))
					.execute();
		} else if (eCode != 40000) {
			String eMsg = "";
			// Only -101 adds a reason to the toast, and other codes show the bare failure text.
			if (eCode == -101) {
				eMsg = "没有授权";
			}
			Toast
					.makeText(activity,
							"分享失败 " + eMsg,
							Toast.LENGTH_SHORT).show();
		}
	}
}
