/*
 * Fetches the user's coupons from the server each time the screen comes to the front and shows
 * them as coupon cards in a list. onCreate builds the list, adds a spacer footer and binds a
 * CouponAdapter that reads the shared coupons field on every call. So any code that fills or
 * replaces that field must then refresh the adapter. onResume calls loadCoupons, which sends
 * request 259 and hands this activity and a loading dialog to CouponListCallback. The response is
 * parsed with a JsonResponseParser built from CouponListTypeToken. Row taps go to
 * CouponItemClickListener and the back title to CouponCloseClickListener.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.CouponHolder;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity {

	private ListView couponList;
	ArrayList<CouponHolder> coupons;
	CouponAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		couponList = (ListView) findViewById(R.id.ptfListView);

		// An empty view 30 pixels high serves as bottom padding under the last card; it is added
		// before setAdapter, like any list footer.
		View footerView = new View(getBaseContext());
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 30));
		couponList.addFooterView(footerView);

		// The list starts empty and non-null, so getCount returns 0 until data arrives instead of
		// failing.
		coupons = new ArrayList<CouponHolder>();
		adapter = new CouponAdapter();
		couponList.setAdapter(adapter);

		couponList.setOnItemClickListener(new CouponItemClickListener(this));

		findViewById(R.id.ll_left_title).setOnClickListener(
				new CouponCloseClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refetches the coupons every time the user comes
		// back to this screen.
		loadCoupons();
	}

	private void loadCoupons() {
		// The dialog is created but not shown here; it is passed on to CouponListCallback.
		final Dialog dialog = DialogUtils.createLoadingDialog(this);

		new RequestBuilder<ArrayList<CouponHolder>>(CouponActivity.this)
				.setRequestCode(259).setUrl(ApiUrls.COUPONS_URL)
				.setCallback(new CouponListCallback(this, dialog))
				.setParser(new JsonResponseParser(new CouponListTypeToken(this)))
				.execute();
	}

	/**
	 * Inner class, so every method reads the activity's current coupons field; assigning a new
	 * list to that field is picked up on the next refresh.
	 */
	class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CouponViewHolder holder;

			View view = convertView;

			// A new row is inflated and its holder built only when there is no recycled view;
			// otherwise the holder stored in the tag is reused.
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_coupon, null);

				holder = new CouponViewHolder();
				view.setTag(holder);
				holder.container = (LinearLayout) view
						.findViewById(R.id.container);
				holder.nameText = (TextView) view
						.findViewById(R.id.tv_coupon_name);
				holder.durationPreText = (TextView) view
						.findViewById(R.id.tv_conpon_duration_pre);
				holder.durationText = (TextView) view
						.findViewById(R.id.tv_coupon_duration);
				holder.valueText = (TextView) view
						.findViewById(R.id.tv_coupon_value);
				holder.countText = (TextView) view
						.findViewById(R.id.tv_coupon_count);
				holder.amountUnitText = (TextView) view
						.findViewById(R.id.tv_amount_unit);
				holder.expiryText = (TextView) view
						.findViewById(R.id.tv_coupon_exper);
			} else {
				holder = (CouponViewHolder) view.getTag();
			}

			CouponHolder couponHolder = coupons.get(position);
			// Type 1 is drawn as a blue, free, permanent coupon, and every other type as a red
			// coupon showing its amount. Each branch sets every property the other changes,
			// because a recycled row may still carry the other style.
			if (couponHolder.type == 1) {
				holder.container
						.setBackgroundResource(R.drawable.bg_conpon_blue);
				holder.amountUnitText.setVisibility(View.GONE);
				holder.durationPreText.setVisibility(View.VISIBLE);
				holder.durationText.setText("永久");
				// The size is set again here because a recycled row from the red branch may have
				// been shrunk to 25 or 20.
				holder.valueText.setTextSize(30);
				holder.valueText.setText("免费");
			} else {
				holder.container.setBackgroundResource(R.drawable.bg_conpon_red);
				holder.amountUnitText.setVisibility(View.VISIBLE);
				holder.durationPreText.setVisibility(View.GONE);
				holder.durationText.setText("点击查看有效期");
				holder.valueText.setText("" + couponHolder.amount);
				// The font shrinks as the amount gains digits: 85 shows at 30, 500 at 25 and 1500
				// at 20. The last test always holds once reached.
				if (couponHolder.amount < 100) {
					holder.valueText.setTextSize(30);
				} else if (couponHolder.amount < 1000) {
					holder.valueText.setTextSize(25);
				} else if (couponHolder.amount >= 1000) {
					holder.valueText.setTextSize(20);
				}
			}

			// Types 3 to 7 get a lock-period label; any other type, including 1 and 2, gets an
			// empty string so that a recycled row loses its old label.
			switch (couponHolder.type) {
			case 3:
				holder.expiryText.setText("通用");
				break;
			case 4:
				holder.expiryText.setText("锁定期1个月");
				break;
			case 5:
				holder.expiryText.setText("锁定期3个月");
				break;
			case 6:
				holder.expiryText.setText("锁定期6个月");
				break;
			case 7:
				holder.expiryText.setText("锁定期12个月");
				break;
			default:
				holder.expiryText.setText("");
				break;
			}

			holder.nameText.setText(couponHolder.coupon.name);
			// The count is shown with the 张 unit, e.g. 3 becomes "3张".
			holder.countText.setText(couponHolder.count + "张");

			return view;
		}

		class CouponViewHolder {
			LinearLayout container;
			TextView nameText;
			TextView durationText;
			TextView durationPreText;
			TextView valueText;
			TextView countText;
			TextView expiryText;
			TextView amountUnitText;
		}
	}
}
