/*
 * Decides where a click on the withdrawal bank list leads, using two flags kept in AppContext.
 * Users without real-name authentication go to ProcessSafe, which also receives both flags.
 * Authenticated users go to BuyAddBankCardActivity when the activity tag is buy_select_bank, and
 * to BankCardActivity in withdraw mode otherwise.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.AppContext;

class AuthCheckClickListener implements View.OnClickListener {

	final WithdrawalBankList activity;

	AuthCheckClickListener(WithdrawalBankList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// AuthenticationCallback writes is_auth as true after a successful check; until then the
		// default false applies.
		boolean isAuth = (Boolean) AppContext.getInstance().get("is_auth", false);
		boolean isTrade = (Boolean) AppContext.getInstance().get(
				"is_tradpw", false);
		Intent authIntent = new Intent();
		if (!isAuth) {
			authIntent.setClass(activity,
					ProcessSafe.class);
			authIntent.putExtra("isauthen", isAuth);
			authIntent.putExtra("istrade", isTrade);
		} else {
			if ("buy_select_bank".equals(activity.activityTag)) {
				authIntent.setClass(activity,
						BuyAddBankCardActivity.class);
			} else {
				authIntent.setClass(activity,
						BankCardActivity.class);
				authIntent.putExtra("activitytype", "withdraw");
			}
		}
		// Every branch uses request code 1, so whichever screen opens reports back to this
		// activity under that code.
		activity.startActivityForResult(authIntent, 1);        
	}

}
