/*
 * Answers a web page's request for the API token by reading api_token from the private UserConfig
 * preferences. If the token is present, it calls the page's athene.complete with the callback id,
 * status '1' and the token. If the token is missing or empty, it shows a login dialog instead.
 */
package com.quanoza.app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.quanoza.app.AppContext;
import com.quanoza.app.utils.DialogUtils;

class JsInterfaceTokenRunnable implements Runnable {
    final WebActivity.JsInterface jsInterface;
    private final String callbackId;

    JsInterfaceTokenRunnable(WebActivity.JsInterface jsInterface, String callbackId) {
        this.jsInterface = jsInterface;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        String token = AppContext.getInstance().getSharedPreferences("UserConfig", Context.MODE_PRIVATE).getString("api_token", null);
        if (TextUtils.isEmpty(token)) {
            // The shared params map carries type "404", the WebView and the callback id into
            // showLoginDialog; putting these keys overwrites values left by an earlier request.
            this.jsInterface.activity.params.put("type", "404");
            this.jsInterface.activity.params.put("webView", this.jsInterface.activity.webView);
            this.jsInterface.activity.params.put("callbackId", this.callbackId);
            DialogUtils.showLoginDialog(this.jsInterface.activity, this.jsInterface.activity.params);
            return;
        }
        this.jsInterface.activity.webView.loadUrl("javascript:athene.complete('" + this.callbackId + "','1','" + token + "')");
    }
}
