/*
 * Shows the coupons passed in the launching Intent and marks the one currently chosen. initViews
 * reads the extras "couponList", "position" and "money". It adds a header row, which is the
 * no-coupon choice and is selected when position is -1, and a footer row, then binds
 * CouponAdapter. Clicks on the header, footer and list items go to separate listener classes built
 * with this activity, and the adapter reads the shared coupons list and selectedPosition.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.CouponListBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 选择优惠券
 */
public class SelectCouponActivity extends com.quanoza.app.ui.BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.selectcoupon_list)
	ListView couponListView;
	private List<CouponListBean> coupons;
	/**
	 * Index of the chosen coupon in coupons, or -1 for the header's no-coupon choice; it is 0 when
	 * the extra is absent.
	 */
	private int selectedPosition;
	int money;
	CouponAdapter adapter = new CouponAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcoupon_activity);
		initViews();
	}

	private void initViews() {
		// Injection fills leftTitleLayout and couponListView, so it has to run before either is
		// used below.
		ViewUtils.inject(this);
		leftTitleLayout.setOnClickListener(this);
		coupons = (List<CouponListBean>) getIntent().getSerializableExtra("couponList");
		selectedPosition = getIntent().getIntExtra("position", 0);
		money = getIntent().getIntExtra("money", 0);
		View header = LayoutInflater.from(this).inflate(R.layout.selectcoupon_item_top,
				null);
		View footer = LayoutInflater.from(this).inflate(
				R.layout.selectcoupon_item_buttom, null);
		if (selectedPosition == -1) {
			header.findViewById(R.id.selectcoupon_items_top_img).setSelected(true);
		} else {
			header.findViewById(R.id.selectcoupon_items_top_img).setSelected(false);
		}
		header.setOnClickListener(new CouponClearListener(this));
		footer.setOnClickListener(new NoOpClickListener(this));
		// Header and footer are added before setAdapter, which is the order older ListView
		// versions require for header and footer views.
		couponListView.addHeaderView(header);
		couponListView.addFooterView(footer);
		couponListView.setAdapter(adapter);
		couponListView.setOnItemClickListener(new CouponItemClickListener2(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title: {
			finish();
			break;
		}
		default:
			break;

		}
	}

	class CouponAdapter extends BaseAdapter {

		class ViewHolder {
			LinearLayout itemLayout;
			TextView typeView;
			TextView discountView;
			TextView moneyView;
			TextView numView;
			ImageView imageView;
		}

		@Override
		public int getCount() {
			// Counts only the coupons; the ListView places the header and footer rows around them
			// itself.
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			// Subtracts one from position, so position 1 returns coupons[0], while getView indexes
			// coupons by position directly.
			return coupons.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position - 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated and its child views are looked up once, and
			// the ViewHolder stored as the tag is reused whenever that view comes back.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.selectcoupon_items, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.selectcoupon_items_ll);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.selectcoupon_items_type);
				holder.discountView = (TextView) convertView
						.findViewById(R.id.selectcoupon_items_discount);
				holder.moneyView = (TextView) convertView
						.findViewById(R.id.selectcoupon_items_money);
				holder.numView = (TextView) convertView.findViewById(R.id.selectcoupon_items_num);
				holder.imageView = (ImageView) convertView.findViewById(R.id.selectcoupon_items_img);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.typeView.setText(coupons.get(position)	.getCoupon().getName());
			// Type 8 coupons show the limit against the recharge amount and all other types
			// against the purchase amount; a useLimit of 20 ends the text with "20%".
			if(coupons.get(position).getType() ==8){
				holder.discountView.setText("可抵扣充值金额的" +coupons.get(position).getCoupon().getUseLimit() +"%");
			}else{
				holder.discountView.setText("可抵扣购买金额的" +coupons.get(position).getCoupon().getUseLimit() +"%");
			}
			holder.moneyView.setText(coupons.get(position).getCoupon()
					.getAmount() + "元");
			holder.numView.setText(coupons.get(position).getCount() +"张");
			// Every bound row sets its selected state explicitly, so a recycled view never keeps
			// the check mark of the row it showed before.
			if(selectedPosition == position){
				holder.imageView.setSelected(true);
			}else{
				holder.imageView.setSelected(false);
			}
			return convertView;
		}

	}
}
