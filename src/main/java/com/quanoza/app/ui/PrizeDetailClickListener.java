/*
 * Click handler that opens the prize dialog for its stored PrizeStatusBean, passing true as the
 * third argument where PrizeStatusCallback's automatic display passes false.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.bean.PrizeStatusBean;
import com.quanoza.app.utils.DialogUtils;

class PrizeDetailClickListener implements View.OnClickListener {
    final QuanozaSmallActivity activity;
    private final PrizeStatusBean prize;

    PrizeDetailClickListener(QuanozaSmallActivity activity, PrizeStatusBean prize) {
        this.activity = activity;
        this.prize = prize;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showPrizeDialog(activity, prize, true);
    }
}
