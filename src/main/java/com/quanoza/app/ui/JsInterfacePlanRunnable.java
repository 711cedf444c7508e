/*
 * Opens the plan screen that matches a product id from the web page. Id "1" leads to
 * QuanoZaPlanActivity and "4" to QuanozaSmallActivity, each with the id as the proID extra.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.text.TextUtils;

class JsInterfacePlanRunnable implements Runnable {
    final WebActivity.JsInterface jsInterface;
    private final String proId;

    JsInterfacePlanRunnable(WebActivity.JsInterface jsInterface, String proId) {
        this.jsInterface = jsInterface;
        this.proId = proId;
    }

    @Override
    public void run() {
        // Null or empty ids skip the lookup entirely and start nothing.
        if (!TextUtils.isEmpty(this.proId)) {
            Intent intent = new Intent();
            if ("1".equals(this.proId)) {
                intent.setClass(this.jsInterface.activity, QuanoZaPlanActivity.class);
                intent.putExtra("proID", this.proId);
            } else if ("4".equals(this.proId)) {
                intent.setClass(this.jsInterface.activity, QuanozaSmallActivity.class);
                intent.putExtra("proID", this.proId);
            }
            // Unknown product ids have no target screen
            if (intent.getComponent() != null) {
                this.jsInterface.activity.startActivity(intent);
            }
        }
    }
}
