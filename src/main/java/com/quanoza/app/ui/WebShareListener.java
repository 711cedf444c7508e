/*
 * After a share started from WebActivity completes with code 200, it toasts success and reports
 * the shared URL to SHARE_VERIFY_URL with request code 257, parsing the reply as a plain BaseBean.
 * The start event and every other completion code do nothing.
 */
package com.quanoza.app.ui;

import android.widget.Toast;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.parser.GsonParser;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.net.URLEncoder;

class WebShareListener implements SocializeListeners.SnsPostListener {
    final WebActivity activity;
    private final String shareUrl;

    WebShareListener(WebActivity activity, String shareUrl) {
        this.activity = activity;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            Toast.makeText(this.activity, "分享成功", Toast.LENGTH_SHORT).show();
            // The one-argument URLEncoder.encode uses the platform default charset to encode the
            // shared URL before it is sent as the url parameter.
            new RequestBuilder<>(this.activity).setUrl(ApiUrls.SHARE_VERIFY_URL).setRequestCode(257)
                    .setParser(new GsonParser(BaseBean.class)).addParam("url", URLEncoder.encode(this.shareUrl)).execute();
        }
    }
}
