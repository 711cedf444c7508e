/*
 * Handles the reply to a verification-code request on the card binding screen. The returned order
 * id and phone number are stored on the activity and its countdown starts. A failed request resets
 * the sending state.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.CommBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class SendCodeCallback extends ApiCallback<BaseBean<CommBean>> {

	final BindCardActivity activity;

	SendCodeCallback(BindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse<BaseBean<CommBean>> resp) {
		super.onSuccess(resp);
		// When the body carries no data, nothing changes, not even the sending state.
		if (resp.getBody().getData() != null) {
			activity.orderId = resp.getBody().getData().order_id;
			activity.cellPhone = resp.getBody().getData().cell;
			activity.startCountDown(59999L);
		}
	}

	@Override
	public void onFailure(ApiResponse<BaseBean<CommBean>> resp) {
		super.onFailure(resp);
		activity.setSendingState(false);
	}
}
