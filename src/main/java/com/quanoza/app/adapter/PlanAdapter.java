/*
 * Binds product beans into rows showing the name, timeline, star rating, open amount, yearly
 * interest, a status badge and an animated message icon that is shown only when risk-control text
 * exists. The interest is displayed with "%" and "+" removed. A separate add marker appears when
 * the original value has "+" after its first character. Each bind attaches a new PlanClickListener
 * for the row's bean, and that listener picks a screen by product type.
 */
package com.quanoza.app.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.PlanBean;
import com.quanoza.app.utils.StringUtils;

import java.util.List;

public class PlanAdapter extends BaseAdapter {
	private int layoutResId;
	private List<PlanBean> plans;
	private LayoutInflater inflater;
	/**
	 * Package-private so PlanClickListener can use it to start activities and show the login
	 * dialog.
	 */
	Context context;

	public PlanAdapter(Context context, List<PlanBean> plans, int layoutResId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		this.plans = plans;
	}

	public int getCount() {
		return plans.size();
	}

	public Object getItem(int position) {
		return plans.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PlanViewHolder viewContainer;
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			viewContainer = new PlanViewHolder();

			viewContainer.nameText = (TextView) convertView
					.findViewById(R.id.plan_name);
			viewContainer.activeText = (TextView) convertView
					.findViewById(R.id.plan_active);
			viewContainer.titleText = (TextView) convertView
					.findViewById(R.id.plan_title);
			viewContainer.starRating = (RatingBar) convertView
					.findViewById(R.id.star_level_rb);
			viewContainer.safeLayout = (LinearLayout) convertView.findViewById(R.id.plan_safe_ll);
			viewContainer.hotImage = (ImageView) convertView
					.findViewById(R.id.plan_ishot);

			viewContainer.kgfeLabel = (TextView) convertView
					.findViewById(R.id.plan_kgfe);
			viewContainer.kgfeCountText = (TextView) convertView
					.findViewById(R.id.plan_kgfe_count);
			viewContainer.yearInterestLabel = (TextView) convertView
					.findViewById(R.id.plan_year_interest_tv);
			viewContainer.yearInterestText = (TextView) convertView
					.findViewById(R.id.plan_year_interest);
			viewContainer.msgIcon = (ImageView) convertView
					.findViewById(R.id.plan_msg_iv);
			viewContainer.addText = (TextView) convertView.findViewById(R.id.plan_add);

			convertView.setTag(viewContainer);
		} else {
			viewContainer = (PlanViewHolder) convertView.getTag();
		}

		// A drawable is fetched and started on every bind. The cast requires R.anim.audio_icon to
		// be an animation list, or it throws ClassCastException.
		AnimationDrawable audioIconDrawable = (AnimationDrawable) this.context
				.getResources().getDrawable(
						R.anim.audio_icon);
		viewContainer.msgIcon.setBackgroundDrawable(audioIconDrawable);
		audioIconDrawable.start();

		PlanBean bean = plans.get(position);
		// Reset to visible first because status 0 hides the badge on a recycled row. A status
		// outside 0..3 leaves the badge visible with whatever background the row had before.
		viewContainer.hotImage.setVisibility(View.VISIBLE);

		switch (bean.productStatus) {
		case 0:
			viewContainer.hotImage.setVisibility(View.GONE);
			break;
		case 1:
			viewContainer.hotImage.setBackgroundResource(R.drawable.hot_sale);
			break;
		case 2:
			viewContainer.hotImage.setBackgroundResource(R.drawable.sold_out);
			break;
		case 3:
			viewContainer.hotImage.setBackgroundResource(R.drawable.sold_wait);
			break;
		default:
			break;
		}

		// yesrInterestVaule must not be null. For example, "9.6%+" is shown as "9.6".
		String interest = bean.yesrInterestVaule.replaceAll("%", "").replaceAll("\\+",
				"");

		viewContainer.nameText.setText(bean.productName);
		viewContainer.activeText.setText(bean.timeLine);
		viewContainer.starRating.setRating(bean.countStar);
		viewContainer.kgfeLabel.setText(bean.openAmountTitle);
		viewContainer.kgfeCountText.setText(new StringBuilder(String.valueOf(bean.openAmountVaule))
				.toString());
		viewContainer.yearInterestLabel.setText(bean.yesrInterestTitle);
		viewContainer.yearInterestText.setText(interest);
		viewContainer.titleText.setText(bean.riskControl);

		// "> 0" ignores a "+" at index 0, so "9.6%+" shows the marker but "+9.6%" does not.
		if (bean.yesrInterestVaule.indexOf("+") > 0) {
			viewContainer.addText.setVisibility(View.VISIBLE);
		} else {
			viewContainer.addText.setVisibility(View.GONE);
		}

		if (bean.isStar) {
			viewContainer.safeLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, still reserves the layout's space for the hidden badge area.
			viewContainer.safeLayout.setVisibility(View.INVISIBLE);
		}

		if (StringUtils.isEmpty(bean.riskControl)) {
			viewContainer.msgIcon.setVisibility(View.GONE);
		} else {
			viewContainer.msgIcon.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind, so a recycled row always opens the bean it now
		// shows.
		convertView.setOnClickListener(new PlanClickListener(this, bean));

		return convertView;
	}

	static class PlanViewHolder {
		public TextView nameText;
		public TextView activeText;
		public TextView titleText;
		public RatingBar starRating;
		public ImageView hotImage;

		public TextView kgfeLabel;
		public TextView kgfeCountText;

		public TextView yearInterestLabel;
		public TextView yearInterestText;
		public LinearLayout safeLayout;
		public ImageView msgIcon;
		public TextView addText;
	}
}
