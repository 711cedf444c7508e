/*
 * Share listener for AboutActivity that shows a short success toast only when the completion
 * status code is 200. Other codes and onStart do nothing, and the platform and entity arguments
 * are ignored.
 */
package com.quanoza.app.ui;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    final AboutActivity activity;

    ShareResultListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
        if (arg1 == 200) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public void onStart() {
    }
}
