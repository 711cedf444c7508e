/*
 * Runnable built by WebActivity.JsInterface with product details from the page. When run, it opens
 * StructBuyActivity with those details packed into a WebStructBean extra named webStructBean if
 * AppContext reports a login. Otherwise it opens LoginActivity.
 */
package com.quanoza.app.ui;

import android.content.Intent;

import com.quanoza.app.AppContext;
import com.quanoza.app.bean.WebStructBean;

class JsInterfaceBuyRunnable implements Runnable {
    final WebActivity.JsInterface jsInterface;
    private final String name;
    private final String code;
    private final String rate;
    private final String period;
    private final String minAmount;
    private final String maxAmount;
    private final String imageUrl;
    private final long startTime;
    private final long endTime;

    JsInterfaceBuyRunnable(WebActivity.JsInterface jsInterface, String name, String code, String rate, String period,
                           String minAmount, String maxAmount, String imageUrl, long startTime, long endTime) {
        this.jsInterface = jsInterface;
        this.name = name;
        this.code = code;
        this.rate = rate;
        this.period = period;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        // The login check happens when the runnable executes, not when it is built, so it reflects
        // the state at that moment.
        if (AppContext.getInstance().isLogin()) {
            this.jsInterface.activity.startActivity(new Intent(this.jsInterface.activity, StructBuyActivity.class).putExtra("webStructBean", new WebStructBean(name, code, rate, period, minAmount, maxAmount, imageUrl, startTime, endTime)));
        } else {
            // The product details are not forwarded to LoginActivity on this path.
            Intent intent = new Intent(this.jsInterface.activity, LoginActivity.class);
            this.jsInterface.activity.startActivity(intent);
        }
    }
}
