package com.quanoza.app.ui;

import android.os.Bundle;

import com.quanoza.app.R;

/**
 * Explains the bank-reserved phone number the bind form asks for; opened from the form's
 * "click here" link.
 */
public class AboutBankMobileActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutbankmobile);
		findViewById(R.id.ll_left_title).setOnClickListener(new AboutBankClickListener(this));
	}
}
