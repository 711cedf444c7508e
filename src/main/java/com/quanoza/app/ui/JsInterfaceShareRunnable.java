/*
 * Starts a share from the web page. When both title and content are non-empty, it stores the
 * title, content, image URL and link on WebActivity via updateShareContent, then opens the share
 * panel through shareController.
 */
package com.quanoza.app.ui;

import android.text.TextUtils;

class JsInterfaceShareRunnable implements Runnable {
    final WebActivity.JsInterface jsInterface;
    private final String title;
    private final String content;
    private final String imageUrl;
    private final String link;

    JsInterfaceShareRunnable(WebActivity.JsInterface jsInterface, String title, String content, String imageUrl, String link) {
        this.jsInterface = jsInterface;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.content)) {
            // The image URL and link are not checked here and may be empty; updateShareContent
            // runs before openShare.
            this.jsInterface.activity.updateShareContent(this.title, this.content, this.imageUrl, this.link);
            this.jsInterface.activity.shareController.openShare(this.jsInterface.activity, false);
        }
    }
}
