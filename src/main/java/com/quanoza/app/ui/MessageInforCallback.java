/*
 * Request callback for MessageInforActivity that leaves all handling to ApiCallback. onResult
 * reads isSuccess but does not use the value, and onError only calls the superclass.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;

class MessageInforCallback extends ApiCallback<BaseBean> {
    final MessageInforActivity activity;

    MessageInforCallback(MessageInforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse<BaseBean> response) {
        super.onResult(response);
        response.getResult().isSuccess();
    }

    @Override
    public void onError(ApiResponse<BaseBean> response) {
        super.onError(response);
    }
}
