/*
 * Handles the server response sent after a successful share on the repeat-invest screen. It shows
 * a share-success toast, then stores any returned interest data on the activity and refreshes its
 * view.
 */
package com.quanoza.app.ui;

import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.RepeatIntrestBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class RepeatInvestShareCallback extends
		ApiCallback<BaseBean<RepeatIntrestBean>> {

	final RepeatInvestShareListener shareListener;

	RepeatInvestShareCallback(RepeatInvestShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<RepeatIntrestBean>> response) {
		// The toast appears before the body is inspected, so it shows even when no data comes
		// back.
		Toast.makeText(shareListener.activity, "分享成功", Toast.LENGTH_SHORT)
				.show();
		super.onSuccess(response);
		RepeatIntrestBean intrestBean = response.getBody().getData();
		// Null data leaves the activity's previous interestBean and its view unchanged.
		if (intrestBean != null) {
			shareListener.activity.interestBean = intrestBean;
			shareListener.activity.refreshView();
		}
	}
	
	@Override
	public void onFailure(ApiResponse<BaseBean<RepeatIntrestBean>> response) {
		// Only the base failure handling runs; the activity's state is not touched.
		super.onFailure(response);
	}
}
