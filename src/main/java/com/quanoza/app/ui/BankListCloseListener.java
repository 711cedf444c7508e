/*
 * Closes RechageBankList when the attached view is clicked.
 */
package com.quanoza.app.ui;

import android.view.View;

class BankListCloseListener implements View.OnClickListener {
    final RechageBankList bankListActivity;

    BankListCloseListener(RechageBankList bankListActivity) {
        this.bankListActivity = bankListActivity;
    }

    public void onClick(View v) {
        bankListActivity.finish();
    }
}
