/*
 * Shares the prize to the WEIXIN_CIRCLE target through ShareUtils, with a fixed title and no
 * callback. Each empty share field in the PrizeStatusBean falls back to a default: text built from
 * awards_money, a default download page address, or no image.
 */
package com.quanoza.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quanoza.app.bean.PrizeStatusBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享领取大奖
 */
class SharePrizeListener implements View.OnClickListener {

    private final PrizeStatusBean data;
    private final Context context;

    SharePrizeListener(PrizeStatusBean data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // With no description and awards_money "8.8", the shared text is a default sentence
        // containing 8.8.
        String shareStr = TextUtils.isEmpty(data.shareDescription) ? "这个应用白送钱，我领了" + data.awards_money + "元，你也来试试？" : data.shareDescription;
        String shareUrl = TextUtils.isEmpty(data.shareUrl) ? "https://www.xinghe.example/plan/download_app.html" : data.shareUrl;
        // An empty image address becomes null, so ShareUtils receives no image instead of an empty
        // string.
        String shareImgUrl = TextUtils.isEmpty(data.shareImg) ? null : data.shareImg;
        ShareUtils.shareWithCallback(context, shareStr, shareUrl, "星河金服", shareImgUrl,
                SHARE_MEDIA.WEIXIN_CIRCLE, null);
    }
}
