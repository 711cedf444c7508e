/*
 * Lists the purchases for one lock period, which is given by the "period" extra. onCreate reads
 * the period, looks up the list and sets the title; initViews then attaches an empty view and
 * sends one request to HUOQIUS_PERIOD_URL formatted with that period, handing the loading dialog
 * to both the builder and the callback. PeriodDetailAdapter draws its rows from the shared details
 * list, so each redraw reflects whatever that list holds at the time.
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

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.HuoqiusDetailBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.widget.EmptyView;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuanozaSPeriodDetailActivity extends BaseActivity {
	private int period;

	@ViewInject(R.id.content)
	ListView listView;

	/**
	 * Backing list for PeriodDetailAdapter; it starts empty.
	 */
	List<HuoqiusDetailBean> details = new ArrayList<HuoqiusDetailBean>();

	TextView titleText;
	private LinearLayout backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huoqius_period_detail_layout);

		// A missing extra gives 0, which then goes into both the title and the request URL.
		period = getIntent().getIntExtra("period", 0);
		listView = (ListView) findViewById(R.id.content);
		titleText = (TextView) findViewById(R.id.title);
		HqTitle title = (HqTitle) findViewById(R.id.hq_main_title);
		title.setTitle(period + "个月锁定期");
		initViews();
		
	}

	private void initViews() {
		final EmptyView emptyView = new EmptyView(this);
		emptyView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The same dialog goes to the builder and to the callback.
		new RequestBuilder<HuoqiusDetailBean>(this).setDialog(dialog)
				.setFlags(257)
				.setUrl(String.format(ApiUrls.HUOQIUS_PERIOD_URL, period))
				.setParser(new JsonResponseParser(
						new QuanozaSPeriodDetailTypeToken(this)))
				.setCallback(new QuanozaSPeriodDetailCallback(this, dialog)).execute();

		backButton = (LinearLayout) findViewById(R.id.ll_left_title);
		backButton.setOnClickListener(new QuanozaSPeriodCloseListener(this));
	}

	/**
	 * Day-level pattern for each row's purchase date; SimpleDateFormat keeps internal state, and
	 * here it is only used from getView.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	class PeriodDetailAdapter extends BaseAdapter {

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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// A new row is inflated once and sized to 0.4 of the screen width, e.g. 432 px tall on
			// a 1080 px screen; a recycled row reuses the holder stored in its tag.
			if (convertView == null) {
				view = LayoutInflater.from(QuanozaSPeriodDetailActivity.this)
						.inflate(R.layout.huoqius_detail_item_layout, null);
				view.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (AppContext.screenWidth * 0.4)));
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			HuoqiusDetailBean bean = details.get(position);

			// createdAt is read as epoch milliseconds and shown as the formatted date followed by
			// the purchase suffix.
			holder.itemTitle.setText(dateFormat.format(new Date(bean
					.getCreatedAt())) + "日购入");
			holder.itemTitle.setTextColor(getResources().getColor(
					R.color.text_color_red));
			holder.lockDay.setText("剩余" + bean.getDaysRemaining() + "日");
			holder.lockDay.setVisibility(View.VISIBLE);
			// Concatenating "" turns the value into a String, so setText never receives a bare
			// int, which it would read as a resource id.
			holder.amountText.setText(bean.getAmount() + "");
			holder.earningsText.setText(bean.getEarningsString() + "");
			// The button is hidden on every bind, including recycled rows.
			holder.rightButton.setVisibility(View.INVISIBLE);
			
			return view;
		}

		/**
		 * Looks each child view up only once per inflated row.
		 */
		private class ViewHolder {
			public TextView itemTitle, lockDay, earningsText, amountText;
			public View rightButton;

			public ViewHolder(View view) {
				rightButton = view.findViewById(R.id.btn_right);
				itemTitle = (TextView) view.findViewById(R.id.item_title);
				lockDay = (TextView) view.findViewById(R.id.lock_day);
				amountText = (TextView) view.findViewById(R.id.amount);
				earningsText = (TextView) view.findViewById(R.id.earnings);
			}
		}
	}
}
