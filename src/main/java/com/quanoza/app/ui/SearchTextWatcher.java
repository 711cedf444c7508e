package com.quanoza.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the city list with the search box's text after every edit.
 */
class SearchTextWatcher implements TextWatcher {

	final CityAllListActivity activity;

	SearchTextWatcher(CityAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.filterCities(s.toString());
	}
}
