/*
 * Reports one share posted by ShareUtils.shareWithCallback. A toast appears when posting starts.
 * On completion, code 200 dismisses the dialog, when one was given, and shows a success toast.
 */
package com.quanoza.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.quanoza.app.common.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareProgressListener implements SocializeListeners.SnsPostListener {

	private final Context context;

	private final Dialog dialog;

	ShareProgressListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		if (stCode == 200) {
			if (dialog != null) {
				dialog.dismiss();
			}
			ToastUtils.showToast(context, "分享成功");
		} else if (stCode != 40000) {
			String eMsg = "";
			if (stCode == -101) {
				eMsg = "没有授权";
			}
			ToastUtils.showToast(context, "分享失败 " + eMsg);
		}
	}

}
