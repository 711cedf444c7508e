/*
 * Fills each struct_detail_item_layout row from a StructDetailBean. Its six text views are looked
 * up once per new row and kept in the row's tag for reuse. Unlike StructAdapter, this adapter
 * attaches no tap handling to its rows.
 */
package com.quanoza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.StructDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The structured products the user bought: name, shares, rate, state, interest and end date.
 */
public class StructDetailAdapter extends BaseAdapter {
	private List<StructDetailBean> details;
	private LayoutInflater inflater;
	/**
	 * One formatter is shared by all rows. It shows the end time, taken as epoch milliseconds, as
	 * a day in the device's default time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public StructDetailAdapter(Context context, List<StructDetailBean> details) {
		this.inflater = LayoutInflater.from(context);
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions; no id from the bean is used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.struct_detail_item_layout, null);
			holder = new DetailViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.item_title);
			holder.amountText = (TextView) convertView.findViewById(R.id.amount);
			holder.rateText = (TextView) convertView.findViewById(R.id.rate);
			holder.statusText = (TextView) convertView.findViewById(R.id.percent_state);
			holder.interestText = (TextView) convertView.findViewById(R.id.totalinterest);
			holder.endText = (TextView) convertView.findViewById(R.id.end_at);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		StructDetailBean bean = details.get(position);
		holder.nameText.setText(bean.getName());
		// The amount gets the 份 suffix, so 100 shows as "100份".
		holder.amountText.setText(bean.getAmount() + "份");
		holder.rateText.setText(bean.getRate());
		holder.statusText.setText(bean.getStatusStr());
		holder.interestText.setText(bean.getInterest());
		// An end of 0 shows as 1970-01-01 when the zone is UTC, because nothing here blanks out an
		// unset value.
		holder.endText.setText(dateFormat.format(new Date(bean.getEndAt())));
		return convertView;
	}

	class DetailViewHolder {
		public TextView nameText;
		public TextView amountText;
		public TextView rateText;
		public TextView statusText;
		public TextView interestText;
		public TextView endText;
	}
}
