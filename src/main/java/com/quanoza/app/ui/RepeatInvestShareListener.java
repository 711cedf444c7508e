/*
 * Listens for the social sharing SDK's post result on the repeat-invest screen. Code 200 sends a
 * request to REPEAT_INVEST_URL with request code 257, parsed through RepeatInvestShareTypeToken
 * and handled by RepeatInvestShareCallback. Code 40000 is ignored. Any other code shows a
 * share-failure toast.
 */
package com.quanoza.app.ui;

import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.RepeatIntrestBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class RepeatInvestShareListener implements SocializeListeners.SnsPostListener {

	final RepeatInvestAcyivity activity;

	RepeatInvestShareListener(RepeatInvestAcyivity repeatInvestAcyivity) {
		this.activity = repeatInvestAcyivity;
	}

	
	@Override
	public void onStart() {
		
	}
	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
		// 200 为分享成功，40000 时不提示
		if (eCode == 200) {
	    		// Both the callback and the type token receive this listener; the callback reaches
	    		// the activity through it.
	    		new RequestBuilder<BaseBean<RepeatIntrestBean>>(
	    				activity).url(ApiUrls.REPEAT_INVEST_URL)
	    				.requestCode(257)
	    				.setCallback(new RepeatInvestShareCallback(this))
	    				.setParser(
	    						new JsonResponseParser(
	    								new RepeatInvestShareTypeToken(this)))
	    				.execute();
		} else if (eCode != 40000) {
			// The trailing space separates the failure text from the reason that is appended only
			// for code -101.
			String showText = "分享失败 ";
			if (eCode == -101) {
				showText += "没有授权";
			}
			Toast.makeText(activity, showText, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
