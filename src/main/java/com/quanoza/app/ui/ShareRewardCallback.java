/*
 * Receives the share-reward reply requested by BuyResultShareCompleteListener and toasts that
 * sharing succeeded. When the reply carries a RepeatIntrestBean, it stores that on the listener's
 * BuyResultActivity and redraws through updateRepeatInterestView.
 */
package com.quanoza.app.ui;

import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.RepeatIntrestBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class ShareRewardCallback extends ApiCallback<BaseBean<RepeatIntrestBean>> {

	final BuyResultShareCompleteListener parent;

	ShareRewardCallback(BuyResultShareCompleteListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<RepeatIntrestBean>> response) {
		Toast.makeText(parent.activity, "分享成功",
				Toast.LENGTH_SHORT).show();
		super.onSuccess(response);
		RepeatIntrestBean reward = response.getResult().getData();
		// Null data keeps the values already shown.
		if (reward != null) {
			parent.activity.repeatInterestBean = reward;
			parent.activity.updateRepeatInterestView();
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<RepeatIntrestBean>> response) {
		super.onFailure(response);
	}
}
