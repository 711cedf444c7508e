/*
 * Applies a choice from a filter tab's popup in HandleActivity. It rebuilds the query from all
 * three filter values and updates the tab label and selection. Then it closes the popup and
 * reloads records from the first page.
 */
package com.quanoza.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.R;

class HandleFilterItemClickListener implements AdapterView.OnItemClickListener {
	final HandleActivity activity;
	private final HandleActivity.FilterGroup tab;
	private final HandleActivity.GroupAdapter adapter;

	HandleFilterItemClickListener(HandleActivity activity,
			HandleActivity.FilterGroup tab, HandleActivity.GroupAdapter adapter) {
		this.activity = activity;
		this.tab = tab;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Filtering restarts paging, so the next load fetches page 1 and HandleListCallback clears
		// the old records.
		activity.page = 1;
		switch (tab.anchor.getId()) {
		// filters index 0 is the category tab, 1 is product and 2 is time. The chosen tab uses the
		// clicked position and the other two keep their selectedIndex.
		case R.id.tv_cate:
			// change cat status
			activity.query.setFilters(tab.values[position],
					activity.filters.get(1).values[activity.filters
							.get(1).selectedIndex],
					activity.filters.get(2).values[activity.filters
							.get(2).selectedIndex]);
			tab.anchor.setText(tab.labels[position]);
			break;
		case R.id.tv_prod:
			tab.anchor.setText(tab.labels[position]);
			activity.query.setFilters(
					activity.filters.get(0).values[activity.filters
							.get(0).selectedIndex], tab.values[position],
					activity.filters.get(2).values[activity.filters
							.get(2).selectedIndex]);
			break;
		case R.id.tv_time:
			tab.anchor.setText(tab.labels[position]);
			activity.query.setFilters(
					activity.filters.get(0).values[activity.filters
							.get(0).selectedIndex],
					activity.filters.get(1).values[activity.filters
							.get(1).selectedIndex],  tab.values[position]);
			break;
		}
		if (tab.popup != null) {
			tab.popup.dismiss();
		}
		// Stored after setFilters, so later changes on other tabs read this tab's value from here.
		tab.selectedIndex = position;
		// set select status
		activity.loading = true;
		adapter.setSelected(position);
		adapter.notifyDataSetInvalidated();
		// refresh data
		activity.loadRecords();
	}

}
