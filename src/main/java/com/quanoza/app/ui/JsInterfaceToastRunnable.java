/*
 * Wraps a toast of a message from the web page on WebActivity in a Runnable, passing the message
 * unchecked to ToastUtils.
 */
package com.quanoza.app.ui;

import com.quanoza.app.common.ToastUtils;

class JsInterfaceToastRunnable implements Runnable {
    final WebActivity.JsInterface jsInterface;
    private final String message;

    JsInterfaceToastRunnable(WebActivity.JsInterface jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showToast(this.jsInterface.activity, this.message);
    }
}
