package com.quanoza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.City;

import java.util.List;

/**
 * The city list, sorted by first letter. The first city of each letter shows the letter above it,
 * and the side bar finds a letter's first row through getPositionForSection.
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer {
	private List<City> cities;
	private LayoutInflater inflater;

	public CityAdapter(Context context, List<City> cities) {
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	/**
	 * Shows another list, e.g. the cities a search matched.
	 */
	public void updateData(List<City> cities) {
		this.cities = cities;
		notifyDataSetChanged();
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
		CityViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_all_list_items, null);
			holder = new CityViewHolder();
			holder.letterText = (TextView) convertView.findViewById(R.id.city_all_list_items_catalog);
			holder.cityText = (TextView) convertView.findViewById(R.id.city_all_list_items_city);
			holder.provinceText = (TextView) convertView.findViewById(R.id.city_all_list_items_province);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		City city = cities.get(position);
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.letterText.setVisibility(View.VISIBLE);
			holder.letterText.setText(city.getFirst_letter());
		} else {
			holder.letterText.setVisibility(View.GONE);
		}
		holder.cityText.setText(city.getName());
		holder.provinceText.setText(city.getProvince_name());
		return convertView;
	}

	/**
	 * The first row whose letter is section, or -1 when no city has that letter.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).getFirst_letter().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return cities.get(position).getFirst_letter().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	class CityViewHolder {
		public TextView letterText;
		public TextView cityText;
		public TextView provinceText;
	}
}
