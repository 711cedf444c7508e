/*
 * Keeps the submit button of the password edit screen in step with the inputs. The button becomes
 * clickable, with a transparent background, only when both the watched field and newPwEdit hold
 * text. In every other case it is greyed out and disabled.
 */
package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanoza.app.R;

/**
 * 密码输入框输入监听的监听器
 */
class AuthenPwTextWatcher implements TextWatcher {

	final AuthenForgetPwEditActivity activity;

	AuthenPwTextWatcher(AuthenForgetPwEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: the watched field holds "a" but newPwEdit is empty, so the inner else branch
		// greys the button out.
		if (s.length() > 0) {
			if (activity.newPwEdit.getText().length() > 0) {
				activity.submitText.setBackgroundColor(activity.getResources()
						.getColor(R.color.transparent));
				activity.submitLayout.setEnabled(true);
			} else {
				activity.submitText.setBackgroundColor(activity.getResources()
						.getColor(R.color.lightgray));
				activity.submitLayout.setEnabled(false);
			}

		} else {
			activity.submitText.setBackgroundColor(activity.getResources()
					.getColor(R.color.lightgray));
			activity.submitLayout.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
