/*
 * Checks the chosen card before a recharge. With no selection it shows a toast. A card missing its
 * city or branch opens the completion dialog. A complete card calls submitRecharge.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.utils.StringUtils;

class BankListNextListener implements View.OnClickListener {
    final RechageBankList bankListActivity;

    BankListNextListener(RechageBankList bankListActivity) {
        this.bankListActivity = bankListActivity;
    }

    public void onClick(View v) {
        if (bankListActivity.selectedBank != null) {
            String city = bankListActivity.selectedBank.getCity();
            String branch = bankListActivity.selectedBank.getBranch();
            // Both city and branch must be non-empty; either one missing sends the user to
            // complete the card's details instead of paying.
            if (StringUtils.isEmpty(city) || StringUtils.isEmpty(branch)) {
                bankListActivity.showPerfectBankDialog();
            } else {
                bankListActivity.submitRecharge();
            }
        } else {
            ToastUtils.showToast(bankListActivity, "请选择一张银行卡");
        }
    }
}
