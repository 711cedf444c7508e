/*
 * Handles the reply to BindCardActivity's card-binding request: success moves on to the result
 * screen, and failure turns sending back off.
 */
package com.quanoza.app.ui;

import android.content.Intent;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class BindCardResultCallback2 extends ApiCallback<BaseBean<String>> {
	final BindCardActivity activity;
	BindCardResultCallback2(BindCardActivity self){
		this.activity=self;
	}
	@Override
	public void onSuccess(ApiResponse<BaseBean<String>> response) {
		super.onSuccess(response);
		// Carries the activity's orderId to the result screen under the "order" key.
		Intent i = new Intent(activity, BindCardResultActivity.class).putExtra(
				"order", activity.orderId);
		activity.startActivity(i);
		// Closes the binding screen so Back does not return to it.
		activity.finish();
	}
	
	@Override
	public void onFailure(ApiResponse<BaseBean<String>> response) {
		super.onFailure(response);
		activity.setSendingState(false);
	}
}
