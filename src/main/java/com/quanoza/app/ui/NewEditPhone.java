/*
 * Inflates the edit-phone layout and closes through NewEditPhoneCloseListener when the left title
 * area is tapped.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.quanoza.app.R;

public class NewEditPhone extends BaseActivity{
	private LinearLayout backLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_edit_phone);
		backLayout=(LinearLayout) findViewById(R.id.ll_left_title);
		backLayout.setOnClickListener(new NewEditPhoneCloseListener(this));
	}
	

	

}
