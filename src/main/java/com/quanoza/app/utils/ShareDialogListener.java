/*
 * Reports a post result from the Umeng social SDK. A status code of 200 dismisses the given
 * dialog, when there is one, and shows a success toast; any other code shows a failure toast.
 * onStart does nothing.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.content.Context;

import com.quanoza.app.common.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareDialogListener implements SocializeListeners.SnsPostListener {

	private final Dialog dialog;

	private final Context context;

	ShareDialogListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		if (stCode == 200) {
			if (dialog != null) {
				dialog.dismiss();
			}
			ToastUtils.showToast(context, "分享成功");
		} else {
			ToastUtils.showToast(context, "分享失败");
		}
	}

	@Override
	public void onStart() {

	}

}
