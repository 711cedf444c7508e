/*
 * Returns the tapped city from the full list to the caller as city_name and province_name extras
 * with RESULT_OK, then closes CityAllListActivity.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.bean.City;

class CityAllListItemClickListener implements AdapterView.OnItemClickListener {

	final CityAllListActivity activity;

	CityAllListItemClickListener(CityAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List positions count the header views, so those are subtracted; with one header,
		// position 3 maps to adapter item 2.
		final City city = (City) activity.cityAdapter.getItem(arg2 - activity.cityListView.getHeaderViewsCount());
		// 返回所选城市，关闭CityAllListActivity
		Intent intent = new Intent();
		intent.putExtra("city_name", city.getName());
		intent.putExtra("province_name", city.getProvince_name());
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}
}
