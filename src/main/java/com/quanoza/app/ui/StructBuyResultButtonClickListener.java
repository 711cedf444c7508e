/*
 * Click listener that passes the tap straight to StructBuyResultActivity.shareToWeixin and ignores
 * which view was clicked.
 */
package com.quanoza.app.ui;

import android.view.View;

class StructBuyResultButtonClickListener implements View.OnClickListener {
    final StructBuyResultActivity activity;

    StructBuyResultButtonClickListener(StructBuyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.shareToWeixin();
    }
}
