/*
 * Binds a list of bank-card beans to list rows, each showing the card's channel name, the last
 * four characters of its number, a remotely loaded icon and a selection marker. getView reuses a
 * row's holder kept in the view tag. setSelectedPosition stores one highlighted index and asks the
 * list to redraw, so the marker always follows the last index passed in.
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
import com.quanoza.app.bean.MyBankBean;
import com.quanoza.app.loader.request.ImageLoader;

import java.util.List;

public class BankCardAdapter extends BaseAdapter{
	private List<MyBankBean> banks;
	/**
	 * -1 matches no row, so no marker is selected until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private Context context;
	public BankCardAdapter(Context context, List<MyBankBean> banks) {
		this.inflater=LayoutInflater.from(context);	
		this.context = context;
		this.banks=banks;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardViewHolder viewContainer;
		if (convertView == null) {
			// Only a freshly inflated row gets a new holder; recycled rows reach their child views
			// through the tag set below.
			convertView=inflater.inflate(R.layout.quikebank_items, null);
			viewContainer=new BankCardViewHolder();
			
			viewContainer.bankIcon=(ImageView)convertView.
									findViewById(R.id.quikebank_item_iv_bank);
			viewContainer.bankNameText=(TextView)convertView.
									findViewById(R.id.quikebank_item_tv_bank_name);
			viewContainer.bankInfoText=(TextView)convertView.
									findViewById(R.id.quikebank_item_tv_bank_info);
			viewContainer.selectIcon=(ImageView)convertView.
									findViewById(R.id.quikebank_item_select_iv);
		
			convertView.setTag(viewContainer);
		}else {
			viewContainer=(BankCardViewHolder)convertView.getTag();
		}
		
		MyBankBean bean = banks.get(position);
		
		// Selection is set to true or false on every bind, so a recycled row never keeps the
		// marker of the row it showed before.
		if(selectedPosition==position)
			viewContainer.selectIcon.setSelected(true);
		else
			viewContainer.selectIcon.setSelected(false);
		
		viewContainer.bankNameText.setText(bean.channelName);
		// The number needs at least four characters or substring throws; for "6222001234" the text
		// is the prefix followed by "1234".
		viewContainer.bankInfoText.setText("尾号" + bean.number.substring(bean.number.length()-4, bean.number.length()));
		
		// A new loader is built on every bind, and it shows the default bank image until
		// bean.image is displayed.
		new ImageLoader(viewContainer.bankIcon).image(bean.image)
			.placeholder(context.getResources().getDrawable(R.drawable.img_bank_default)).display();
		

		return convertView;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
    }
	

	
	/**
	 * Holds the four child views of one row so they are looked up once per inflation and not on
	 * every bind.
	 */
	class BankCardViewHolder{
		public ImageView bankIcon;
		public TextView bankNameText;
		public TextView bankInfoText;
		public ImageView selectIcon;

	}

}
