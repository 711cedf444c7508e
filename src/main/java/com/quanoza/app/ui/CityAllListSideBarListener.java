package com.quanoza.app.ui;

import com.quanoza.app.widget.SideBar;

class CityAllListSideBarListener implements SideBar.OnLetterChangedListener {

	final CityAllListActivity activity;

	CityAllListSideBarListener(CityAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(final String s) {
		// Only the first character is used. A result of -1 means no section starts with it, so the
		// list stays where it is. The adapter's position is shifted past the list's header.
		int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.cityListView.setSelection(position + activity.cityListView.getHeaderViewsCount());
		}
	}
}
