/*
 * Turns a tap on a saved bank card into the result of the withdrawal bank list. The card's fields
 * are first copied onto the activity. They are then packed both as string extras and as the whole
 * parcelable bean under bankBean. The screen returns RESULT_OK and closes.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.BankBean;

class BankItemClickListener implements AdapterView.OnItemClickListener {

	final WithdrawalBankList activity;

	BankItemClickListener(WithdrawalBankList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		activity.bankAdapter.notifyDataSetInvalidated();
		BankBean clickBankBean = (BankBean) activity.bankAdapter.getItem(position);
		// Each activity field here takes the bean field shown on its line, and the extras below
		// read these activity fields. Changing one mapping therefore changes what the caller
		// receives under the matching key.
		activity.bankName = clickBankBean.userId + "";
		activity.bankCode = clickBankBean.number;
		activity.bankNo = clickBankBean.channelName;
		activity.bankBranch = clickBankBean.id + "";
		activity.bankProvince = clickBankBean.branch;
		activity.bankCity = clickBankBean.city;
		Intent data = new Intent();
		data.putExtra("bankname", activity.bankNo);
		data.putExtra("banknum", activity.bankCode);
		data.putExtra("bankid", activity.bankBranch);
		data.putExtra("userid", activity.bankName);
		data.putExtra("city", activity.bankCity);
		data.putExtra("branch", activity.bankProvince);
		Bundle bd = new Bundle();
		bd.putParcelable("bankBean", clickBankBean);
		data.putExtras(bd);
		activity.setResult(-1, data);
		activity.finish();
	}
}
