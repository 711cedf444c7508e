/*
 * Handles the server reply to a real-name check. On success it stores is_auth, the name and the ID
 * number in AppContext, closes any RegisterSuccessActivity and lets the activity finish with its
 * lock setup. A rejected reply only shows the server message. The progress dialog it was given is
 * dismissed on every path.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.quanoza.app.AppContext;
import com.quanoza.app.AppManager;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

/**
 * 实名认证回调
 *
 */
class AuthenticationCallback extends ApiCallback<BaseBean> {

	final AuthenticationActivity activity;
	private final String realName;
	private final String idCard;
	private final Dialog dialog;

	AuthenticationCallback(AuthenticationActivity activity, String realName,
			String idCard, Dialog dialog) {
		this.activity = activity;
		this.realName = realName;
		this.idCard = idCard;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean> resp) {
		// The success flag is read before the base handler runs on the response.
		boolean isSet = resp.getBody().isSuccess();
		super.onSuccess(resp);
		if (isSet) {
			if (TextUtils.isEmpty(resp.getBody().getMessage())) {
				ToastUtils.show(activity, "认证成功");
			}
			AppContext.getInstance().put("is_auth", true);
			AppContext.getInstance().put("real_name",
					realName);
			AppContext.getInstance().put("id_card", idCard);
			AppManager.getInstance().finishActivity(
					RegisterSuccessActivity.class);
			activity.finishWithLockSetup();
		} else {
			ToastUtils.show(activity, resp.getBody().getMessage());
		}
		dialog.dismiss();
	}

	@Override
	public void onFailure(ApiResponse<BaseBean> resp) {
		super.onFailure(resp);
		dialog.dismiss();
	}
}
