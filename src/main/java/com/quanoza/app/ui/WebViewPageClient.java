/*
 * WebViewClient for WebActivity that tracks load failures through the activity's networkFailed
 * flag. An error hides the loading dialog and shows the no-network view. onPageFinished hides both
 * only if no error was recorded, and it always clears enabled. When hasHeader is set, links are
 * loaded in the same WebView with the activity's headers.
 */
package com.quanoza.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {
    final WebActivity activity;

    WebViewPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.activity.networkFailed = true;
        this.activity.loadingDialog.dismiss();
        this.activity.noNetworkView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl marks the link as handled here, so the headers go with
        // every in-page navigation as well.
        if (this.activity.hasHeader) {
            view.loadUrl(url, this.activity.headers);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!this.activity.networkFailed) {
            this.activity.loadingDialog.dismiss();
            this.activity.noNetworkView.setVisibility(View.GONE);
        }
        activity.enabled = false;
    }
}
