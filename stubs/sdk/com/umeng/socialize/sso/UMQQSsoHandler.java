// Stand-in for Umeng social's UMQQSsoHandler (not served by any registry): sets up QQ as a share platform.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
		UMServiceFactory.addPlatform(SHARE_MEDIA.QQ);
	}
}
