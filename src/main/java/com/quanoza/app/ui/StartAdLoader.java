/*
 * Runnable that requests the bootstrap URL and hands the reply to StartAdCallback. The reply is
 * parsed through JsonResponseParser as BaseBean<String>, with the generic type supplied by
 * StartAdTypeToken.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;

class StartAdLoader implements Runnable {
    final StartActivity activity;

    StartAdLoader(StartActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new RequestBuilder<BaseBean<String>>(activity)
                .url(ApiUrls.BOOTSTRAP_URL)
                .setFlags(256)
                .setCallback(new StartAdCallback(StartAdLoader.this))
                .setParser(new JsonResponseParser<BaseBean<String>>(new StartAdTypeToken(StartAdLoader.this)))
                .execute();
    }
}
