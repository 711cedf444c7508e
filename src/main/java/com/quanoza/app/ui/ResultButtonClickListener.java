/*
 * Click listener that asks BindCardResultActivity to send its bind-card request each time the
 * attached view is tapped.
 */
package com.quanoza.app.ui;

import android.view.View;

class ResultButtonClickListener implements View.OnClickListener {
	final BindCardResultActivity activity;
	ResultButtonClickListener(BindCardResultActivity self){
		this.activity=self;
	}
	@Override
	public void onClick(View view) {
		activity.requestBindCard();
	}

}
