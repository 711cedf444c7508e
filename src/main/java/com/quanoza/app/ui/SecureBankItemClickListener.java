/*
 * Opens EditBankInfoActivity for the bank card that was tapped in the secure bank list.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.BankBean;

class SecureBankItemClickListener implements AdapterView.OnItemClickListener {

	final SecureBankListActivity activity;

	SecureBankItemClickListener(SecureBankListActivity secureBankListActivity) {
		this.activity = secureBankListActivity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item is read from bankAdapter at the clicked position and cast to BankBean.
        BankBean bankBean = (BankBean) activity.bankAdapter.getItem(position);
        Intent intent = new Intent(activity, EditBankInfoActivity.class);
        Bundle bundle = new Bundle();
        // The whole bean is passed as a Parcelable under the key "bankBean".
        bundle.putParcelable("bankBean", bankBean);
        intent.putExtras(bundle);
        // Started for a result with request code 2, so the list activity receives the edit
        // screen's result under that code.
        activity.startActivityForResult(intent, 2);
    }
}
