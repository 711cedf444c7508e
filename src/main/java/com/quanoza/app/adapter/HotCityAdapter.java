/*
 * Reads the hot cities once, when the adapter is built, and shows only each map's "city" value in
 * an item_hotcity cell, reusing cells the grid hands back.
 */
package com.quanoza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.common.CityBankDao;

import java.util.HashMap;
import java.util.List;

/**
 * The hot-city grid above the city list. Its items are maps of "city" and "province" from the
 * city database.
 */
public class HotCityAdapter extends BaseAdapter {
	private List<HashMap<String, String>> cities;
	private LayoutInflater inflater;

	public HotCityAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		// The query runs on the thread that builds the adapter, and nothing here loads the list
		// again afterwards.
		this.cities = new CityBankDao(context).getHotCities();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder: the text view is found again on every bind, for new and reused cells
		// alike.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hotcity, null);
		}
		((TextView) convertView.findViewById(R.id.hotcity)).setText(cities.get(position).get("city"));
		return convertView;
	}
}
