package com.quanoza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.MessageBean;

import java.util.List;

/**
 * Message list adapter. Each row slides in from alternating sides, and an icon and label are
 * chosen by message source.
 */
public class MessageAdapter extends BaseAdapter {

	private ListView listView;
	private int layoutResId;
	private List<MessageBean> messages;
	private LayoutInflater inflater;
	private Context context;
	private String[] titles = new String[] {
			"账户消息",
			"系统消息",
			"活动通知",
			"优惠券"
	};

	private Animation leftInAnim;
	private Animation rightInAnim;
	private Animation topDownAnim;
	private Animation bottomUpAnim;

	/**
	 * Shared field reassigned on every getView, so it only holds the row currently being bound.
	 */
	private MessageViewHolder holder = null;
	private int lastVisiblePosition = 0;
	/**
	 * Milliseconds. It is applied to the shared animations before each start.
	 */
	private int animDuration = 1000;

	public MessageAdapter(ListView listView, Context context, int layoutResId,
			List<MessageBean> messages) {
		this.listView = listView;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		this.messages = messages;
		leftInAnim = AnimationUtils.loadAnimation(context, R.anim.list_item_left);
		rightInAnim = AnimationUtils.loadAnimation(context,
				R.anim.list_item_right);
		topDownAnim = AnimationUtils.loadAnimation(context,
				R.anim.list_item_top_to_bottom);
		bottomUpAnim = AnimationUtils.loadAnimation(context,
				R.anim.list_item_bottom_to_top);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// Keeps the highest last-visible position reached so far and never lowers it.
		if (lastVisiblePosition < listView.getLastVisiblePosition()) {
			lastVisiblePosition = listView.getLastVisiblePosition();
		}
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			holder = new MessageViewHolder();
			holder.typeImage = (ImageView) convertView
					.findViewById(R.id.message_items_typeimg);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.message_items_typetv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.message_items_time);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.message_items_title);
			holder.readImage = (ImageView) convertView
					.findViewById(R.id.message_items_read);
			convertView.setTag(holder);
		}
		else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Even positions slide in from the left and odd ones from the right. Both animation
		// objects are shared by all rows.
		if (position % 2 == 0) {
			leftInAnim.setDuration(animDuration);
			convertView.startAnimation(leftInAnim);
		}
		else {
			rightInAnim.setDuration(animDuration);
			convertView.startAnimation(rightInAnim);
		}

		// Source 1 is activity, 3/5/8/9 are account, 4/6 are system, and 10/11 are coupon. Other
		// values set neither icon nor label.
		int type = messages.get(position).getSource();
		if (type == 1) {
			holder.typeImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.message_action));
			holder.typeText.setText(titles[2]);
		}
		if (type == 3 || type == 5 || type == 8 || type == 9) {
			holder.typeImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.message_money));
			holder.typeText.setText(titles[0]);
		}
		if (type == 4 || type == 6) {
			holder.typeImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.message_systom));
			holder.typeText.setText(titles[1]);
		}
		if (type == 10 || type == 11) {
			holder.typeImage.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.message_coupon));
			holder.typeText.setText(titles[3]);
		}

		// 0 means unread and shows the marker. Any other value hides it.
		if (messages.get(position).getIs_read1() == 0) {
			holder.readImage.setVisibility(View.VISIBLE);
		}
		else {
			holder.readImage.setVisibility(View.GONE);
		}
		holder.timeText.setText(messages.get(position).getSend_date());
		holder.titleText.setText(messages.get(position).getTitle());

		// The view id becomes the adapter position, so it changes as views are recycled.
		convertView.setId(position);
		return convertView;
	}

	static class MessageViewHolder {
		public ImageView typeImage;
		public TextView typeText;
		public TextView timeText;
		public TextView titleText;
		public ImageView readImage;
	}
}
