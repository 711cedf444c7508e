/*
 * Refreshes the authentication screen's button state after each edit of a watched text field by
 * calling AuthenticationActivity.updateButtonState; the other two watcher hooks do nothing.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

class AuthenTextWatcher2 implements TextWatcher {

	final AuthenticationActivity authenActivity;

	AuthenTextWatcher2(AuthenticationActivity authenActivity) {
		this.authenActivity = authenActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		authenActivity.updateButtonState();
	}
}
