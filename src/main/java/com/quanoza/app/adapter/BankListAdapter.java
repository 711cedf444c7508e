/*
 * Binds each BankBean to a row inflated from security_banklist_items. A view holder kept in the
 * row's tag means a recycled row skips the view lookups. The list is kept by reference, so changes
 * to it show after the caller calls notifyDataSetChanged.
 */
package com.quanoza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.BankBean;
import com.quanoza.app.loader.request.ImageLoader;

import java.util.List;

/**
 * The user's bank cards: logo, bank name and the card number's last four digits.
 */
public class BankListAdapter extends BaseAdapter {
	private List<BankBean> banks;
	private LayoutInflater inflater;
	private Context context;

	public BankListAdapter(Context context, List<BankBean> banks) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.banks = banks;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	/**
	 * The row id is the card's own id field, not its position.
	 */
	@Override
	public long getItemId(int position) {
		return banks.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankViewHolder holder;
		// A new row is inflated and its three views are looked up once; a recycled row brings them
		// back through its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.security_banklist_items, null);
			holder = new BankViewHolder();
			holder.bankIcon = (ImageView) convertView.findViewById(R.id.iv_bank);
			holder.bankNameText = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.bankInfoText = (TextView) convertView.findViewById(R.id.tv_bank_info);
			convertView.setTag(holder);
		} else {
			holder = (BankViewHolder) convertView.getTag();
		}
		BankBean bean = banks.get(position);
		holder.bankNameText.setText(bean.channelName);
		// A null number shows as an empty tail. Math.max keeps substring in range: "6222021234"
		// (10 chars) gives substring(6) = "1234", and "12" stays "12".
		String number = bean.number == null ? "" : bean.number;
		holder.bankInfoText.setText("尾号" + number.substring(Math.max(0, number.length() - 4)));
		// Each bind starts a new load into the icon, which shows the default bank image until
		// bean.image arrives.
		new ImageLoader(holder.bankIcon).image(bean.image)
			.placeholder(context.getResources().getDrawable(R.drawable.img_bank_default)).display();
		return convertView;
	}

	class BankViewHolder {
		public ImageView bankIcon;
		public TextView bankNameText;
		public TextView bankInfoText;
	}
}
