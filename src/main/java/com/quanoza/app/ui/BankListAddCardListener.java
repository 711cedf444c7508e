/*
 * Sends the user either to ProcessSafe or to BankCardActivity when the add-card control in the
 * bank list is tapped, based on two flags stored in AppContext.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.AppContext;

class BankListAddCardListener implements View.OnClickListener {
    final RechageBankList bankListActivity;

    BankListAddCardListener(RechageBankList bankListActivity) {
        this.bankListActivity = bankListActivity;
    }

    public void onClick(View v) {
        // A missing key yields the default false, so a user with no stored flags is treated as not
        // authenticated and without a trade password.
        boolean isauthen = (Boolean) AppContext
                .getInstance().getValue("is_auth",
                        false);
        boolean istrade = (Boolean) AppContext
                .getInstance().getValue("is_tradpw",
                        false);
        Intent intent = new Intent();
        // Only the ProcessSafe route carries the two flags as extras; BankCardActivity gets a bare
        // intent.
        if (!isauthen) {
            intent.setClass(bankListActivity, ProcessSafe.class);
            intent.putExtra("isauthen", isauthen);
            intent.putExtra("istrade", istrade);
        } else {
            intent.setClass(bankListActivity, BankCardActivity.class);
        }
        // Request code 1 lets RechageBankList tell this result apart from the edit screen's code
        // 2.
        bankListActivity.startActivityForResult(intent,
                1);
    }
}
