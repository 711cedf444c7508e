/*
 * Records the tapped card as the current selection in RechageBankList, in the fields later read by
 * the next-step, edit and payment code.
 */
package com.quanoza.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.MyBankBean;

class BankListItemClickListener implements AdapterView.OnItemClickListener {
    final RechageBankList bankListActivity;

    BankListItemClickListener(RechageBankList bankListActivity) {
        this.bankListActivity = bankListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the row in the adapter first, so the highlighted row matches the stored selection.
        bankListActivity.bankAdapter
                .setSelectedPosition(position);
        bankListActivity.selectedBank = (MyBankBean) bankListActivity.bankAdapter
                .getItem(position);
        // bankCardId holds the card id as a decimal string, for example id 42 becomes "42".
        bankListActivity.bankCardId = Long
                .toString(bankListActivity.selectedBank.getId());
        // selectedCardId holds the card number, which BankListLLPayCallback passes to LLPayUtil.
        bankListActivity.selectedCardId = bankListActivity.selectedBank
                .number;
    }
}
