/*
 * Click listener that passes the tap to StructBuyResultActivity.shareToWeixinCircle, ignoring
 * which view was clicked.
 */
package com.quanoza.app.ui;

import android.view.View;

class StructBuyResultSecondClickListener implements View.OnClickListener {
    final StructBuyResultActivity activity;

    StructBuyResultSecondClickListener(StructBuyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareToWeixinCircle();
    }
}
