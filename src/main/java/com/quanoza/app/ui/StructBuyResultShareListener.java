/*
 * Reports share progress on the result screen with short toasts. It shows one toast when sharing
 * starts, then on completion a success toast for code 200 or a failure toast that includes the
 * code.
 */
package com.quanoza.app.ui;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class StructBuyResultShareListener implements SocializeListeners.SnsPostListener {
    final StructBuyResultActivity activity;

    StructBuyResultShareListener(StructBuyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Toast.makeText(this.activity, "开始分享.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            Toast.makeText(this.activity, "分享成功.", Toast.LENGTH_SHORT).show();
        } else {
            // Only code -101 gets an extra note after the code; for example, -101 adds the
            // authorisation note, while 40000 shows the code alone.
            Toast.makeText(this.activity, "分享失败[" + eCode + "] " + (eCode == -101 ? "没有授权" : ""), Toast.LENGTH_SHORT).show();
        }
    }
}
