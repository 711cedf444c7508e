/*
 * Opens the detail screen for a tapped record in HandleActivity, choosing the screen by the
 * record's trade type.
 */
package com.quanoza.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.HandleBean;

class HandleItemClickListener implements AdapterView.OnItemClickListener {
	final HandleActivity activity;

	HandleItemClickListener(HandleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// since the adapter number is 1 larger than array, we should
		// prevent from the overflow
		if (position != activity.records.size()) {
			HandleBean record = activity.records.get(position);
			// Types 1 to 4 each open their own detail screen; any other type is ignored.
			switch (record.tradeType) {
			case 1:
				activity.openOrderInfo(position);
				break;
			case 2:
				activity.openWithdrawal(position, record);
				break;
			case 3:
				activity.openRechargeDetails(position, record);
				break;
			case 4:
				activity.openRedemptionDetails(position, record);
				break;
			}
		}
	}

}
