/*
 * Shows a searchable list of cities read from a local database through CityBankDao, with a grid of
 * hot cities as the list header and a letter side bar that reports the touched letter in a popup
 * text. onCreate sets the layout, fills the annotated view fields and then wires everything in
 * initData. The full list stays in cities for the life of the screen. filterCities narrows it,
 * re-sorts the result and pushes it into the one CityAdapter. The search box gets a
 * SearchTextWatcher, and the clear button calls filterCities with an empty string. Taps on list
 * rows and hot-city cells go to separate listener classes that receive this activity.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.CityAdapter;
import com.quanoza.app.adapter.HotCityAdapter;
import com.quanoza.app.bean.City;
import com.quanoza.app.common.CityBankDao;
import com.quanoza.app.utils.CityComparator;
import com.quanoza.app.widget.SideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityAllListActivity extends BaseActivity implements
		OnClickListener {

	private List<City> cities;

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.city_all_list_serch_et)
	private EditText searchEdit;
	@ViewInject(R.id.city_all_list_serch_delete)
	private ImageView searchDeleteButton;
	@ViewInject(R.id.city_all_list_lv)
	ListView cityListView;
	@ViewInject(R.id.city_all_list_sidrbar)
	private SideBar sideBar;
	@ViewInject(R.id.city_all_list_nodata_tv)
	private TextView noDataText;
	@ViewInject(R.id.city_all_list_dialog)
	private TextView dialogText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		// ViewUtils.inject fills the @ViewInject fields from the content view, so it must come
		// after setLayout and before initData, which uses those fields at once.
		ViewUtils.inject(this);
		initData();
	}

	private void setLayout() {
		setContentView(R.layout.city_all_list_activity);
	}

	HotCityAdapter hotCityAdapter;
	GridView hotCityGrid;
	android.view.View headerView;
	private CityBankDao cityDao;

	private void initData() {

		// Tag given by the caller; EditBankInfoActivity, for example, passes "edit_bank".
		acTag = getIntent().getStringExtra("ac_tag");
		
		cityDao = new CityBankDao(this);
		searchDeleteButton.setOnClickListener(this);
		// This list is the master copy that every later filter reads from; the sort below reorders
		// it in place.
		cities = cityDao.getCities();
		leftTitleLayout.setOnClickListener(this);

		// The header is inflated without a parent and added to the list before setAdapter is
		// called, an order that older ListView versions require for headers.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.city_all_list_header, null);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new CityAllListLayoutListener(this));

		hotCityGrid = (GridView) headerView.findViewById(R.id.citylist_hot_city);
		hotCityAdapter = new HotCityAdapter(this);
		hotCityGrid.setAdapter(hotCityAdapter);
		cityListView.addHeaderView(headerView);

		pinyinComparator = new CityComparator();

		// The side bar writes the touched letter into dialogText.
		sideBar.setTextView(dialogText);

		sideBar.setOnTouchingLetterChangedListener(new CityAllListSideBarListener(this));

		 cityListView.setOnItemClickListener(new CityAllListItemClickListener(this));
		 
		 hotCityGrid.setOnItemClickListener(new CityAllListMapItemClickListener(this));

		 // Sorting with the same comparator that filterCities uses keeps the unfiltered and
		 // filtered views in the same order.
		 Collections.sort(cities, pinyinComparator);
		 cityAdapter = new CityAdapter(CityAllListActivity.this, cities);
		 cityListView.setAdapter(cityAdapter);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	CityAdapter cityAdapter;
	private CityComparator pinyinComparator;
	private String acTag;

	// 按城市名、省份名或拼音前缀过滤城市列表
	final void filterCities(String filterStr) {
		// Name and province match a substring anywhere, but both spellings match only as a prefix,
		// and all tests are case-sensitive; so "bei" matches a spell_full of "beijing", while
		// "jing" matches neither spelling.
		List<City> filterCities = new ArrayList<City>();

		// On null or empty input the result is the master list object itself, not a copy, so the
		// later sort runs on cities directly.
		if (TextUtils.isEmpty(filterStr)) {
			filterCities = cities;
			searchDeleteButton.setVisibility(android.view.View.GONE);

		} else {
			searchDeleteButton.setVisibility(android.view.View.VISIBLE);
			filterCities.clear();
			for (City sortModel : cities) {
				String name = sortModel.getName();
				String plaza_hq_name = sortModel.getProvince_name();
				String spell_short = sortModel.getSpell_short();
				String spell_full = sortModel.getSpell_full();
				// Every city must have non-null name, province name and both spellings, since each
				// is dereferenced here without a check.
				if (name.indexOf(filterStr.toString()) != -1
						|| plaza_hq_name.indexOf(filterStr.toString()) != -1
						|| spell_short.startsWith(filterStr.toString())
						|| spell_full.startsWith(filterStr.toString())) {
					filterCities.add(sortModel);
				}
			}
		}

		// An empty result swaps the list for the no-data text; a non-empty one swaps them back.
		if (filterCities.size() > 0) {
			noDataText.setVisibility(android.view.View.GONE);
			cityListView.setVisibility(android.view.View.VISIBLE);
		} else {
			noDataText.setVisibility(android.view.View.VISIBLE);
			cityListView.setVisibility(android.view.View.GONE);
		}
		// The sorted result replaces the adapter's data, so the list shows only matches, in
		// comparator order.
		Collections.sort(filterCities, pinyinComparator);
		cityAdapter.updateData(filterCities);

	}

	@Override
	public void onClick(android.view.View v) {

		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;

		case R.id.city_all_list_serch_delete:
			searchDeleteButton.setVisibility(android.view.View.GONE);
			searchEdit.setText("");
			// Passing an empty string restores the full list and hides the clear button again.
			filterCities("");
			break;

		default:
			break;
		}

	}

}
