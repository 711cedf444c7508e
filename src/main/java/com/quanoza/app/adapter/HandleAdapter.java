/*
 * Renders trade records as rows with a title, time, signed and coloured amount and a status label.
 * When a record has no title, one is built from its trade-type name and a product suffix taken
 * from productId. The status text is looked up in a nested table by trade type, then by
 * confirmStatus for type 2 or tradeStatus for other types. A failed lookup shows a fallback
 * message. Rows are recycled through a holder in the view tag, and the holder keeps the amount
 * view's original colours so types without a sign can restore them.
 */
package com.quanoza.app.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.HandleBean;

import java.util.ArrayList;

public class HandleAdapter extends BaseAdapter{
	/**
	 * Views of one list row
	 */
	private class HandleViewHolder{
		public TextView titleText;
		public TextView timeText;
		public TextView countText;
		public TextView statusText;
		/**
		 * Captured once at inflation, so the default branch can reset a recycled row that was
		 * painted red or blue.
		 */
		public ColorStateList countColors;
	}

	private ArrayList<HandleBean> handles;
	public HandleAdapter(ArrayList<HandleBean> beans){
		handles = beans;
	}
	@Override
	public int getCount(){
		return handles.size();
	}
	@Override
	public Object getItem(int position){
		return handles.get(position);
	}
	@Override
	public long getItemId(int position){
		// Unlike the other adapters here, the id is the position itself.
		return position;
	}
	
	/**
	 * Indexed by tradeType; a tradeType outside 0..5 gets no name.
	 */
	private String[] tradeTypeNames= {"全部分类","充值","提现","买入","赎回","收益"};
	/**
	 * The row index is tradeType and the column is the status code. For types 1 and 3 to 10, code
	 * 0 maps to empty text. Type 0 has only an empty entry, so any status other than 0 fails. An
	 * index past either bound throws, and the catch below handles it.
	 */
	private String[][] tradeStatusNames = {
	   {""},
	   {"","充值成功","充值失败","充值等待"},
	   {"未审核","审核成功等待打款","已打款","审核失败","提现失败"},
	   {"","交易成功","交易失败","等待处理","部分交易成功"},
	   {"","交易成功","交易失败","等待处理","部分交易成功"},
	   {"","交易成功","交易失败","等待处理","部分交易成功"},
	   {"","交易成功","交易失败","等待处理","部分交易成功"},
	   {"","交易成功","交易失败","等待处理","部分交易成功"},
	   {"","交易成功","交易失败","等待处理","部分交易成功"},
	   {"","交易成功","交易失败","等待处理","部分交易成功"},
	   {"","交易成功","交易失败","等待处理","部分交易成功"},
	};
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HandleViewHolder viewContainer;
		if (convertView == null) {
			convertView=LayoutInflater.from(parent.getContext()).inflate(
					R.layout.handle_items, null);
			viewContainer= new HandleViewHolder();
			convertView.setTag(viewContainer);
			viewContainer.titleText=(TextView)convertView.findViewById(R.id.tv_handle_name);
			viewContainer.timeText=(TextView)convertView.findViewById(R.id.tv_handle_time);
			viewContainer.countText=(TextView)convertView.findViewById(R.id.tv_handle_count);
			viewContainer.countColors=viewContainer.countText.getTextColors();
			viewContainer.statusText=(TextView)convertView.findViewById(R.id.tv_handle_status);
		}else{
			viewContainer=(HandleViewHolder)convertView.getTag();
		}
		
		HandleBean handle= handles.get(position);
		if(TextUtils.isEmpty(handle.title)){
			String pname="";
			// productId must be numeric text. A number other than 1 to 5 keeps the " - 其他" suffix,
			// and an empty id adds no suffix.
			if(TextUtils.isEmpty(handle.productId)==false){
				pname=" - 其他";
				switch(Integer.parseInt(handle.productId)){
				case 1:pname=" - 火球计划";break;	
				case 2:pname=" - 火球计划S";break;
				case 3:pname=" - 结构化理财";break;
				case 4:pname=" - 小火球";break;
				case 5:pname=" - 新用户专享";break;
				}
			}
			// Example: tradeType 3 with productId "2" gives tradeTypeNames[3] followed by the
			// second suffix. A type outside 0..5, such as 8, gets an empty name, so only the
			// suffix is shown.
			String typeName=(handle.tradeType>=0&&handle.tradeType<tradeTypeNames.length)?tradeTypeNames[handle.tradeType]:"";
			viewContainer.titleText.setText(typeName+pname);
		}else{
			viewContainer.titleText.setText(handle.title);
		}
		viewContainer.timeText.setText(handle.createdAtString);
		
		// This writes to the bean itself, so every later read of tradeStatus for a type-5 record
		// sees 1.
		if(handle.tradeType==5)
			handle.tradeStatus=1;
		// a recycled row may have had its status hidden
		viewContainer.statusText.setVisibility(View.VISIBLE);
		// An index outside the table, for example tradeType 11 or a status of 5, throws
		// ArrayIndexOutOfBoundsException and ends in the catch. Types 5, 6 and 9 hide the label
		// instead.
		try{
			if(handle.tradeType==2)
				viewContainer.statusText.setText(tradeStatusNames[handle.tradeType][handle.confirmStatus]);
			else if(handle.tradeType==5||handle.tradeType==6||handle.tradeType==9)
				viewContainer.statusText.setVisibility(View.GONE);
			else
				viewContainer.statusText.setText(tradeStatusNames[handle.tradeType][handle.tradeStatus]);
		}catch(Exception e){
			viewContainer.statusText.setText("获取状态失败");
		}

		
		// Types 1, 4, 5, 6 and 9 show "+" in red, and 2, 3 and 8 show "-" in blue. Other types show
		// the unsigned amount in the row's default colour.
		switch(handle.tradeType){
		case 1://充值
		case 4://赎回
		case 5://收益
			viewContainer.countText.setText("+"+handle.getMoneyString());
			viewContainer.countText.setTextColor(parent.getContext().getResources().getColor(R.color.text_handle_count_red));
			break;
		case 2://提现
		case 3://买入
		case 8:
			viewContainer.countText.setText("-"+handle.getMoneyString());
			viewContainer.countText.setTextColor(parent.getContext().getResources().getColor(R.color.text_handle_count_blue));
			break;
		case 6:
		case 9:
			viewContainer.countText.setText("+"+handle.getMoneyString());
			viewContainer.countText.setTextColor(parent.getContext().getResources().getColor(R.color.text_handle_count_red));
			break;
		default:
			viewContainer.countText.setText(handle.getMoneyString());
			// Restores the colours captured at inflation, so this row does not keep a red or blue
			// colour from earlier use.
			viewContainer.countText.setTextColor(viewContainer.countColors);
			break;
		}
		
		return convertView;
	}
}
