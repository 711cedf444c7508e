/*
 * Share callback that only reports the outcome. It shows a toast at the start, a success toast on
 * code 200, and for any other code a failure toast that includes the numeric code.
 */
package com.quanoza.app.ui;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class BuyResultShareListener implements SocializeListeners.SnsPostListener {

	final BuyResultActivity activity;

	BuyResultShareListener(BuyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		Toast.makeText(activity, "开始分享.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (eCode == 200) {
			Toast.makeText(activity, "分享成功.", Toast.LENGTH_SHORT).show();
		} else {
			String eMsg = "";
			// A -101 code also appends the not-authorized text, giving "分享失败[-101] 没有授权".
			if (eCode == -101) {
				eMsg = "没有授权";
			}
			Toast
					.makeText(activity,
							"分享失败[" + eCode + "] " + eMsg,
							Toast.LENGTH_SHORT).show();
		}
	}
}
