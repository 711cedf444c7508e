/*
 * Copies text handed in from the web page to the system clipboard when run, and does nothing for
 * null or empty text.
 */
package com.quanoza.app.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.quanoza.app.utils.DeviceUtils;

class JsInterfaceCopyRunnable implements Runnable {
    final WebActivity.JsInterface jsInterface;
    private final String text;

    JsInterfaceCopyRunnable(WebActivity.JsInterface jsInterface, String text) {
        this.jsInterface = jsInterface;
        this.text = text;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.text)) {
            // Before Honeycomb only android.text.ClipboardManager exists, so the service is cast
            // to it there and later versions use android.content.ClipboardManager. The old path
            // trims the text, while the new one copies it as given.
            if (DeviceUtils.isPreHoneycomb()) {
                ((ClipboardManager) this.jsInterface.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.text.trim());
            } else {
                ((android.content.ClipboardManager) this.jsInterface.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.text);
            }
        }
    }
}
