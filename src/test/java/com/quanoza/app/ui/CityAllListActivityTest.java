/*
 * Builds the city picker under Robolectric, unwraps the CityAdapter from behind the list's header
 * wrapper, and types queries into the search box. After each query it checks the adapter's count
 * and its first city. Each count is read right after setText, so the filtering must finish
 * synchronously on the text change.
 */
package com.quanoza.app.ui;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.CityAdapter;
import com.quanoza.app.bean.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The city picker's search box filters by city or province name, or by a pinyin prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class CityAllListActivityTest {

	@Test
	public void searchMatchesNameProvinceOrPinyinPrefix() {
		CityAllListActivity activity = Robolectric.buildActivity(CityAllListActivity.class).setup().get();
		EditText search = (EditText) activity.findViewById(R.id.city_all_list_serch_et);
		ListView list = (ListView) activity.findViewById(R.id.city_all_list_lv);
		// The list has header views, so getAdapter returns a HeaderViewListAdapter. Unwrapping it
		// makes getCount exclude the header rows, which keeps the full list at exactly 50.
		CityAdapter adapter = (CityAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(50, adapter.getCount());

		search.setText("广东");
		assertEquals(5, adapter.getCount());
		search.setText("hz");
		assertEquals(1, adapter.getCount());
		assertEquals("杭州", ((City) adapter.getItem(0)).getName());
		search.setText("shang");
		assertEquals(1, adapter.getCount());
		assertEquals("上海", ((City) adapter.getItem(0)).getName());
		// Upper-case "HZ" matches nothing while "hz" matched one city, so the pinyin match is
		// case-sensitive. Clearing the box brings back all 50 cities.
		search.setText("HZ");
		assertEquals(0, adapter.getCount());
		search.setText("");
		assertEquals(50, adapter.getCount());
	}
}
