/*
 * Fills each item_struct row from a StructBean, using a view holder for recycled rows. On every
 * bind it replaces the row's click listener with one bound to that bean, so a reused row never
 * opens the product it showed before.
 */
package com.quanoza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.StructBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The structured products: name, state, rate, lock-up period, open and total shares and the days
 * they are on sale. A tap opens the product's page (StructClickListener).
 */
public class StructAdapter extends BaseAdapter {
	private List<StructBean> structs;
	/** Package-private so StructClickListener can use it to start the page. */
	Context context;
	private LayoutInflater inflater;
	/**
	 * A single formatter serves every row and turns epoch milliseconds into yyyy-MM-dd in the
	 * device's default time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public StructAdapter(Context context, List<StructBean> structs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.structs = structs;
	}

	@Override
	public int getCount() {
		return structs.size();
	}

	@Override
	public Object getItem(int position) {
		return structs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StructViewHolder holder;
		// Views are looked up only for new rows; a reused row carries them in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_struct, null);
			holder = new StructViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.st_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.st_status);
			holder.rateText = (TextView) convertView.findViewById(R.id.st_bfb);
			holder.periodText = (TextView) convertView.findViewById(R.id.st_timecode);
			holder.openText = (TextView) convertView.findViewById(R.id.st_openaccount);
			holder.totalText = (TextView) convertView.findViewById(R.id.st_totalaccount);
			holder.timeText = (TextView) convertView.findViewById(R.id.st_time);
			convertView.setTag(holder);
		} else {
			holder = (StructViewHolder) convertView.getTag();
		}
		StructBean bean = structs.get(position);
		holder.nameText.setText(bean.name);
		holder.statusText.setText(bean.statusStr);
		holder.rateText.setText(bean.rate);
		holder.periodText.setText(bean.period);
		// String.valueOf turns the counts into text first, so setText shows the value itself
		// instead of looking it up as a resource id.
		holder.openText.setText(String.valueOf(bean.openAmount));
		holder.totalText.setText(String.valueOf(bean.totalAmount));
		// The sale period reads "start ~ end": with collectStart 0 and collectEnd 86400000 in UTC,
		// it shows "1970-01-01 ~ 1970-01-02".
		holder.timeText.setText(dateFormat.format(new Date(bean.collectStart)) + " ~ "
				+ dateFormat.format(new Date(bean.collectEnd)));
		// The listener is set on every bind, not only when the row is inflated, so it always
		// follows the bean now at this position.
		convertView.setOnClickListener(new StructClickListener(this, bean));
		return convertView;
	}

	class StructViewHolder {
		public TextView nameText;
		public TextView statusText;
		public TextView rateText;
		public TextView periodText;
		public TextView openText;
		public TextView totalText;
		public TextView timeText;
	}
}
