/*
 * Shows one success or failure toast for a share opened by ShareUtils.share. It then unregisters
 * itself from the service looked up as "com.umeng.share", so only the first result it receives
 * produces a toast.
 */
package com.quanoza.app.utils;

import android.content.Context;

import com.quanoza.app.common.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareToastListener implements SocializeListeners.SnsPostListener {

	private final Context context;

	ShareToastListener(Context context) {
		this.context = context;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		// Told once: later shares on the same service (e.g. from WebActivity) have their own listener.
		UMServiceFactory.getUMSocialService("com.umeng.share").unregisterListener(this);
		// Only 200 counts as success; every other code, negative ones included, gets the failure
		// toast.
		if (stCode == 200) {
			ToastUtils.showToast(context, "分享成功");
		} else {
			ToastUtils.showToast(context, "分享失败");
		}
	}

	@Override
	public void onStart() {

	}

}
