/*
 * Returns a tapped hot city to the caller. It reads the city and province entries from the
 * hot-city adapter's map, sets RESULT_OK and closes CityAllListActivity.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class CityAllListMapItemClickListener implements AdapterView.OnItemClickListener {

	final CityAllListActivity activity;

	CityAllListMapItemClickListener(CityAllListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position is used with no header offset, and each item is a string map keyed by city
		// and province.
		final HashMap<String, String> o = (HashMap<String, String>) activity.hotCityAdapter.getItem(arg2);
		// 返回所选城市，关闭CityAllListActivity
		Intent intent = new Intent();
		intent.putExtra("city_name", o.get("city"));
		intent.putExtra("province_name", o.get("province"));
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}
}
