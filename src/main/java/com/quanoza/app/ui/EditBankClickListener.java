/*
 * Opens EditBankInfoActivity for the card currently selected in RechageBankList. It copies the
 * selected MyBankBean field by field into a new BankBean and sends that as a Parcelable. It then
 * dismisses the dialog that held the edit option.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanoza.app.bean.BankBean;

class EditBankClickListener implements View.OnClickListener {
    final RechageBankList bankListActivity;
    private final Dialog progressDialog;

    EditBankClickListener(RechageBankList bankListActivity, Dialog progressDialog) {
        this.bankListActivity = bankListActivity;
        this.progressDialog = progressDialog;
    }

    public void onClick(View v) {
        Intent mIntent = new Intent(bankListActivity,
                EditBankInfoActivity.class);
        Bundle mBundle = new Bundle();
        BankBean mBankBean = new BankBean();
        // selectedBank must be set by an earlier item click; every line below dereferences it.
        mBankBean.id = bankListActivity.selectedBank.getId();
        mBankBean.userId = bankListActivity.selectedBank.getUserId();
        mBankBean.bankType = bankListActivity.selectedBank.getBankType();
        mBankBean.deleted = bankListActivity.selectedBank.isDeleted();
        mBankBean.province = bankListActivity.selectedBank.getProvince();
        mBankBean.city = bankListActivity.selectedBank.getCity();
        // The caeatedAt spelling matches both the getter and the BankBean field and must be kept
        // for the copy to compile.
        mBankBean.caeatedAt = bankListActivity.selectedBank.getCaeatedAt();
        mBankBean.updatedAt = bankListActivity.selectedBank.getUpdatedAt();
        mBankBean.number = bankListActivity.selectedBank.getNumber();
        mBankBean.name = bankListActivity.selectedBank.getName();
        mBankBean.channelName = bankListActivity
                .selectedBank.getChannelName();
        mBankBean.branch = bankListActivity.selectedBank.getBranch();
        mBankBean.image = bankListActivity.selectedBank.getImage();
        // EditBankInfoActivity has to read the extra under the same "bankBean" key.
        mBundle.putParcelable("bankBean", mBankBean);
        mIntent.putExtras(mBundle);
        // Request code 2 marks an edit result, apart from code 1 used by BankListAddCardListener.
        bankListActivity.startActivityForResult(
                mIntent, 2);
        // The dialog is dismissed only after the edit screen has been started.
        progressDialog.dismiss();
    }
}
