/*
 * Closes the given dialog when the attached view is clicked; the activity reference is stored but
 * not used here.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final RechageBankList bankListActivity;
    private final Dialog progressDialog;

    DialogDismissListener(RechageBankList bankListActivity, Dialog progressDialog) {
        this.bankListActivity = bankListActivity;
        this.progressDialog = progressDialog;
    }

    public void onClick(View v) {
        progressDialog.dismiss();
    }
}
