/*
 * Lists the individual coupons of one kind, chosen by the couponType and amount intent extras,
 * under a header that shows the "exper" extra as explanation text. onCreate builds the header, a
 * spacer footer and a CouponDetailAdapter over the shared coupons field, then loads once with
 * request 259 through CouponDetailListCallback. useCoupon posts the ucid of one coupon with
 * request 257, shows a loading dialog and passes that dialog to CouponUseCallback. Row taps go to
 * CouponDetailItemClickListener and the back title to CouponDetailCloseClickListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.CouponHolder;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CouponDetailActivity extends BaseActivity {

	private ListView couponList;
	private TextView explainText;
	ArrayList<CouponHolder> coupons;
	CouponDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail);
		couponList = (ListView) findViewById(R.id.lv_coupon_detail);

		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(
				R.layout.view_voupon_detail_lv_header, null, false);

		explainText = (TextView) headerView.findViewById(R.id.tv_coupon_explain);
		explainText.setText(getIntent().getStringExtra("exper"));
		couponList.addHeaderView(headerView);

		View footerView = new View(getBaseContext());
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 30));
		couponList.addFooterView(footerView);

		coupons = new ArrayList<CouponHolder>();
		adapter = new CouponDetailAdapter();
		couponList.setAdapter(adapter);

		// Unlike CouponActivity, data is fetched once at creation, not on every resume.
		loadCoupons();

		couponList.setOnItemClickListener(new CouponDetailItemClickListener(this));

		findViewById(R.id.ll_left_title).setOnClickListener(new CouponDetailCloseClickListener(this));
	}

	/**
	 * position indexes coupons directly, so callers must pass a data index, not a raw ListView
	 * position, which the header shifts up by one.
	 */
	final void useCoupon(int position) {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		// This dialog is shown before the request is sent; loadCoupons instead passes its dialog
		// to the request builder through setDialog.
		dialog.show();

		new RequestBuilder<>(this)
				.setRequestCode(257)
				.setPostUrl(ApiUrls.USE_COUPON_URL)
				.addParam("ucid", "" + coupons.get(position).ucid)
				.setCallback(new CouponUseCallback(this, dialog)).execute();
	}

	final void loadCoupons() {

		final Dialog dialog = DialogUtils.createLoadingDialog(this);

		// Both filters fall back to 0 when the extra is missing and are sent as strings.
		new RequestBuilder<ArrayList<CouponHolder>>(CouponDetailActivity.this)
				.setRequestCode(259)
				.setUrl(ApiUrls.COUPONS_BY_TYPE_URL)
				.addParam("couponType", "" + getIntent().getIntExtra("couponType", 0))
				.addParam("amount", "" + getIntent().getIntExtra("amount", 0))
				.setCallback(new CouponDetailListCallback(this))
				.setParser(
						new JsonResponseParser(new CouponListTypeToken2(this)))
				.setDialog(dialog).execute();
	}

	class CouponDetailAdapter extends BaseAdapter {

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

			CouponDetailViewHolder holder;

			View view = convertView;

			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_coupon_detail, null);

				holder = new CouponDetailViewHolder();
				view.setTag(holder);
				holder.container = (RelativeLayout) view
						.findViewById(R.id.container);
				holder.nameText = (TextView) view
						.findViewById(R.id.tv_coupon_name);
				holder.timeLockText = (TextView) view
						.findViewById(R.id.tv_time_lock);
				holder.expireText = (TextView) view
						.findViewById(R.id.tv_date_expire);
				holder.amountText = (TextView) view
						.findViewById(R.id.tv_coupon_amount);
				holder.amountUnitText = (TextView) view.findViewById(R.id.tv_coupon_amount_unit);
				holder.useContainer = (LinearLayout) view
						.findViewById(R.id.contianer_coupon_use);
				holder.rebateText = (TextView) view.findViewById(R.id.tv_rebate);
				holder.rebatePreText = (TextView) view
						.findViewById(R.id.tv_rebate_pre);
			} else {
				holder = (CouponDetailViewHolder) view.getTag();
			}

			CouponHolder couponHolder = coupons.get(position);
			// A positive useLimit is shown as a percentage, e.g. 5 gives "5%", together with its
			// prefix label; otherwise both labels are hidden.
			if (couponHolder.coupon.useLimit > 0) {
				// Visibility is checked before it is changed, and both branches restore it,
				// because recycled rows keep whatever the previous coupon set.
				if (holder.rebateText.getVisibility() != View.VISIBLE) {
					holder.rebateText.setVisibility(View.VISIBLE);
					holder.rebatePreText.setVisibility(View.VISIBLE);
				}
				holder.rebateText.setText(couponHolder.coupon.useLimit + "%");
			} else {
				if (holder.rebateText.getVisibility() == View.VISIBLE) {
					holder.rebateText.setVisibility(View.GONE);
					holder.rebatePreText.setVisibility(View.GONE);
				}
			}

			// Only type 2 shows the lock label and the use area; other types hide the use area but
			// leave the lock label's visibility as the row last had it.
			if (couponHolder.type == 2) {
				holder.timeLockText.setVisibility(View.VISIBLE);
				if (holder.useContainer.getVisibility() != View.VISIBLE) {
					holder.useContainer.setVisibility(View.VISIBLE);
				}
			} else {
				if (holder.useContainer.getVisibility() == View.VISIBLE) {
					holder.useContainer.setVisibility(View.GONE);
				}
			}

			// Type 1 is shown as free and permanent on a blue card. Other types show the amount
			// with its unit on a red card, along with the end date.
			if (couponHolder.type == 1) {
				holder.container
						.setBackgroundResource(R.drawable.bg_coupon_detail_blue);
				if (holder.amountUnitText.getVisibility() == View.VISIBLE) {
					holder.amountUnitText.setVisibility(View.GONE);
				}
				holder.amountText.setText("免费");
				holder.expireText.setText("永久");
			} else {
				holder.container
						.setBackgroundResource(R.drawable.bg_coupon_detail_red);
				holder.amountUnitText.setVisibility(View.VISIBLE);
				holder.amountText.setText("" + couponHolder.amount);
				// endDate is read as epoch milliseconds in the device's default time zone. The
				// month gets one added because Calendar months start at 0, and no part is
				// zero-padded.
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(couponHolder.endDate);
				holder.expireText.setText(cal.get(Calendar.YEAR) + "/"
						+ (cal.get(Calendar.MONTH) + 1) + "/"
						+ cal.get(Calendar.DAY_OF_MONTH));

			}

			switch (couponHolder.type) {
			case 3:
				holder.timeLockText.setText("通用");
				break;
			case 4:
				holder.timeLockText.setText("锁定期1个月");
				break;
			case 5:
				holder.timeLockText.setText("锁定期3个月");
				break;
			case 6:
				holder.timeLockText.setText("锁定期6个月");
				break;
			case 7:
				holder.timeLockText.setText("锁定期12个月");
				break;
			default:
				// Types outside 3 to 7 get a run of blanks, which also overwrites any label left
				// on a recycled row.
				holder.timeLockText.setText("                              ");
				break;
			}

			holder.nameText.setText(couponHolder.coupon.name);

			return view;
		}

		class CouponDetailViewHolder {
			RelativeLayout container;
			TextView nameText;
			TextView timeLockText;
			TextView expireText;
			TextView amountText;
			LinearLayout useContainer;
			TextView rebateText;
			TextView rebatePreText;
			TextView amountUnitText;
		}
	}
}
