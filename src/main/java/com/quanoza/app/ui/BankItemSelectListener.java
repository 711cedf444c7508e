/*
 * Returns the tapped bank from the full bank list to the caller as RESULT_OK, then closes the
 * picker. Its short name, bank name and channel code go under card_pinyin, card_name and
 * channel_code.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.NewBankBean;

class BankItemSelectListener implements AdapterView.OnItemClickListener {

	final BankAllListActivity activity;

	BankItemSelectListener(BankAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NewBankBean mNewBankBean = (NewBankBean) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("card_pinyin", mNewBankBean.shortName);
		intent.putExtra("card_name", mNewBankBean.bankName);
		intent.putExtra("channel_code", mNewBankBean.channelCode);
		activity.setResult(-1, intent);
		activity.finish();
	}

}
