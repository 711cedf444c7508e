/*
 * Shows a paged list of account trade records that can be narrowed by category, product and time
 * filters, in one of three modes chosen by the "flag" intent extra. onCreate reads the mode, then
 * initViews sets up the title, hides tabs for that mode, and builds the three FilterGroup objects
 * and the list footer. onResume resets page to 1 and calls loadRecords, which sends the current
 * QueryParams and page number through RequestBuilder to helper callback and parser classes.
 * Tapping a tab opens that group's drop-down popup, which is built on first use and then reused.
 * The charge and withdraw buttons go through confirmRecord, and the open methods start detail
 * screens for a chosen record with the same slide-in transition.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.HandleAdapter;
import com.quanoza.app.bean.HandleBean;
import com.quanoza.app.bean.WithdrawalBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.DimenUtils;
import com.quanoza.app.widget.HqTitle;
import com.quanoza.app.widget.PullToRefreshListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class HandleActivity extends BaseActivity implements OnClickListener {

	private TextView tabCate, tabProd, tabTime, countText;
	private PopupWindow typePopup, productPopup, timePopup;
	private View alphaBg, dividingLine;

	PullToRefreshListView listView;
	HandleAdapter adapter;
	/**
	 * Always three groups in fixed order: index 0 category, 1 product, 2 time; onClick and the
	 * anchor assignments in initViews depend on that order.
	 */
	ArrayList<FilterGroup> filters;
	/**
	 * The same list instance is handed to HandleAdapter, so rows added here appear once the
	 * adapter is refreshed.
	 */
	ArrayList<HandleBean> records;
	TextView moreText;
	private LinearLayout footerView;
	private RelativeLayout chargeContainer;
	ProgressBar footerProgress;
	QueryParams query;
	View aboveListView;
	int total;
	/**
	 * Next page number to request; loadRecords sends it and then increments it.
	 */
	int page = 1;
	private final int pageSize = 10;
	boolean loading = false;
	private String productId = "";
	/**
	 * Stays -1 only until onCreate replaces it with the intent extra.
	 */
	public int flag = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handle);
		// initViews branches on flag, so the mode must be read first; a missing extra gives mode
		// 0.
		flag = this.getIntent().getIntExtra("flag", 0);

		initViews();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen reloads from the first page; after loadRecords runs, page is
		// 2.
		page = 1;
		loadRecords();
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		// The three tabs open filters 0, 1 and 2; charge passes type 1 and withdraw passes type 0
		// to confirmRecord.
		switch (v.getId()) {
		case R.id.tv_cate:
			showFilter(filters.get(0));
			break;
		case R.id.tv_prod:
			showFilter(filters.get(1));
			break;
		case R.id.tv_time:
			showFilter(filters.get(2));
			break;
		case R.id.charge:
			confirmRecord(1);
			break;
		case R.id.withdraw:
			confirmRecord(0);
			break;
		case R.id.ll_left_title:
			this.finish();
			break;
		}
		if (i != null) {
			startActivity(i);
			if (v.getId() == R.id.withdraw || v.getId() == R.id.charge) {
				HandleActivity.this.overridePendingTransition(R.anim.go_in_y,
						R.anim.go_out_alpha);
			}
		}
	}

	private void initViews() {
		tabCate = (TextView) findViewById(R.id.tv_cate);
		tabProd = (TextView) findViewById(R.id.tv_prod);
		tabTime = (TextView) findViewById(R.id.tv_time);
		countText = (TextView) findViewById(R.id.tv_count);
		dividingLine = findViewById(R.id.dividing_line);
		listView = (PullToRefreshListView) findViewById(R.id.ptfListView);
		alphaBg = findViewById(R.id.view_bg_alpha);
		aboveListView = findViewById(R.id.view_above_lv);
		chargeContainer = (RelativeLayout) findViewById(R.id.container_charge);

		HqTitle commonTitleLayout = (HqTitle) findViewById(R.id.title);
		TextView titleView = commonTitleLayout.titleView;
		titleView.setTextColor(Color.WHITE);
		this.findViewById(R.id.ll_left_title).setOnClickListener(this);
		// As an inner class, QueryParams copies productId when constructed; every mode below then
		// overwrites all three fields through setFilters.
		query = new QueryParams();

		FilterGroup cateGroup = null, prodGroup = null;
		// Labels and values are parallel arrays, so label i is shown for value i; the chosen value
		// becomes the scope parameter.
		FilterGroup timeGroup = new FilterGroup(timePopup, new String[] { "",
				"", "", "", "" }, new String[] { "all", "lastMonth",
				"lastThreeMonths", "lastHalfYear", "lastYear" });// 创建时间

		// Mode 0 hides the category tab, mode 1 hides the product tab and shows the balance, and
		// mode 2 keeps both tabs; the modes also differ in the trade types their category filter
		// offers.
		switch (flag) {
		case 0:
			titleView.setText("");
			tabCate.setVisibility(View.GONE);
			dividingLine.setVisibility(View.GONE);
			alphaBg.setVisibility(View.GONE);
			chargeContainer.setVisibility(View.GONE);

			// In mode 0 the category filter has a single entry combining types 5, 6 and 9.
			cateGroup = new FilterGroup(typePopup, new String[] { "" },
					new String[] { "5,6,9" });
			prodGroup = new FilterGroup(productPopup, new String[] { "", "",
					"", "", "", "" }, new String[] { productId, "", "", "", "",
					"" });
			query.setFilters("", productId, "");
			break;
		case 1:
			titleView.setText("");
			tabProd.setVisibility(View.GONE);
			dividingLine.setVisibility(View.GONE);
			DecimalFormat df = new DecimalFormat("0.00");
			// truncate to two decimal places
			double av = BigDecimal.valueOf(this.getIntent().getDoubleExtra("available", 0)).setScale(2, RoundingMode.DOWN).doubleValue();
			countText.setText(df.format(av));
			// The first entry combines types 1 and 2, and the others select each type alone.
			cateGroup = new FilterGroup(typePopup, new String[] { "", "", "" },
					new String[] { "1,2", "1", "2" });
			prodGroup = new FilterGroup(productPopup, new String[] { "" },
					new String[] { productId });
			query.setFilters("", productId, "");
			tabCate.setText("");
			break;
		case 2:
			titleView.setText("");
			alphaBg.setVisibility(View.GONE);
			chargeContainer.setVisibility(View.GONE);

			// Same layout as mode 1, with the first entry combining 3, 4 and 8, followed by 3 and
			// 4 alone.
			cateGroup = new FilterGroup(typePopup, new String[] { "", "", "" },
					new String[] { "3,4,8", "3", "4" });
			prodGroup = new FilterGroup(productPopup, new String[] { "", "",
					"", "", "", "" }, new String[] { productId, "", "", "", "",
					"" });
			query.setFilters("", productId, "");
			tabCate.setText("");
			break;
		}

		filters = new ArrayList<FilterGroup>();
		filters.add(cateGroup);
		filters.add(prodGroup);
		filters.add(timeGroup);

		tabCate.setOnClickListener(this);
		tabProd.setOnClickListener(this);
		tabTime.setOnClickListener(this);
		findViewById(R.id.withdraw).setOnClickListener(this);
		findViewById(R.id.charge).setOnClickListener(this);

		// showFilter drops each popup below its anchor and swaps the anchor's arrow icon.
		filters.get(0).anchor = tabCate;
		filters.get(1).anchor = tabProd;
		filters.get(2).anchor = tabTime;

		initFooter();

	}

	private void initFooter() {
		footerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.listview_footer, null);

		moreText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		moreText.setTextColor(getResources()
				.getColor(R.color.text_handle_cate));
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		// Mode 1 is the only mode that leaves chargeContainer visible; in that mode the footer
		// gets 3 dp padding on three sides and 85 dp at the bottom.
		if (flag == 1) {
			int left = DimenUtils.toPx(getBaseContext(), 3.0F);
			int bottom = DimenUtils.toPx(getBaseContext(), 85.0F);
			footerView.setPadding(left, left, left, bottom);
		}

		// The footer is added before setAdapter; older Android versions reject addFooterView once
		// an adapter is set.
		listView.addFooterView(footerView);
		records = new ArrayList<HandleBean>();
		adapter = new HandleAdapter(records);
		listView.setAdapter(adapter);
		bindItemClick();
		listView.setOnScrollListener(new HandleScrollListener(this));
	}

	/**
	 * position is used directly as an index into records.
	 */
	final void openOrderInfo(int position) {

		Intent intent = new Intent(HandleActivity.this, OrderInfo.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("handlerBean", records.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
		HandleActivity.this.overridePendingTransition(R.anim.go_in_y,
				R.anim.go_out_alpha);
	}

	/**
	 * 点击提现项进入此方法
	 * 
	 * @param position
	 */
	final void openWithdrawal(int position, HandleBean handlerBean) {
		Intent intent = new Intent();
		WithdrawalBean withbean = new WithdrawalBean();

		// StringBuilder.append turns money, id and confirmStatus into their string forms, because
		// the WithdrawalBean setters used here take strings.
		withbean.setUserWithdrawAmountString(new StringBuilder().append(
				handlerBean.money).toString());// 提现的金额
		withbean.setTotalCommisionFee(handlerBean.totalCommisionFee);// 手续费
		withbean.setUserAfford(handlerBean.userAffordFee);// 超额服务费
		withbean.setRealWithdraw(handlerBean.realMoney);// 实际到账金额
		withbean.setNextdate("(1-2个工作日，双休日和法定节假日除外)");
		withbean.setTradeRecordId(new StringBuilder().append(handlerBean.id)
				.toString());
		withbean.setDate(handlerBean.createdAtString);// 平台交易日期
		withbean.setBankName(handlerBean.bankName);// 所属银行
		withbean.setBankNum(handlerBean.number);// 银行卡号
		withbean.setConfirmstatus(new StringBuilder().append(
				handlerBean.confirmStatus).toString());// 订单处理状态
		intent.setClass(HandleActivity.this, WithDrawalInformationActivity.class);
		Bundle b = new Bundle();
		// WithdrawalBean travels as a Serializable under "withbean", while the other detail
		// screens get a Parcelable HandleBean.
		b.putSerializable("withbean", withbean);
		intent.putExtras(b);
		startActivity(intent);
		HandleActivity.this.overridePendingTransition(R.anim.go_in_y,
				R.anim.go_out_alpha);
	}

	/**
	 * 点击充值项进入此方法
	 * 
	 * @param position
	 */
	final void openRechargeDetails(int position, HandleBean handlerBean) {
		Intent intent = new Intent();
		intent.setClass(HandleActivity.this, RechargeDetailsActivity.class);
		Bundle bundle = new Bundle();
		// Uses the same "handlerBean" key as openOrderInfo and openRedemptionDetails.
		bundle.putParcelable("handlerBean", handlerBean);
		intent.putExtras(bundle);
		startActivity(intent);
		HandleActivity.this.overridePendingTransition(R.anim.go_in_y,
				R.anim.go_out_alpha);
	}

	/**
	 * 点击赎回项进入此方法
	 * 
	 * @param position
	 */
	final void openRedemptionDetails(int position, HandleBean handlerBean) {
		Intent intent = new Intent();
		intent.setClass(HandleActivity.this, RedemptionDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("handlerBean", handlerBean);
		intent.putExtras(bundle);
		startActivity(intent);
		HandleActivity.this.overridePendingTransition(R.anim.go_in_y,
				R.anim.go_out_alpha);
	}

	private void bindItemClick() {

		listView.setOnItemClickListener(new HandleItemClickListener(this));
	}

	/**
	 * 列表请求
	 */
	final void loadRecords() {
		RequestBuilder<PullToRefreshListView> request = new RequestBuilder<PullToRefreshListView>(
				HandleActivity.this);
		// The post-increment in the page parameter sends the current value, for example "1", and
		// leaves page at 2 for the next call; all numbers are sent as strings.
		request

		.setMethod(259).setUrl(ApiUrls.ACCOUNT_RECORD_URL)
				.setCallback(new HandleListCallback(this))
				.setParser(

				new JsonResponseParser(new HandleListTypeToken(this)))
				.addParam("tradeType", query.tradeType).addParam("product", query.product)
				.addParam("scope", query.scope).addParam("page", page++ + "")
				.addParam("pageSize", pageSize + "")
				.execute();
	}

	/**
	 * @param group
	 *            筛选项
	 */
	private void showFilter(FilterGroup group) {
		// The popup is built only on the first tap for this group and kept on the group, so later
		// taps reuse it with its selection state.
		if (group.popup == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View groupList = mLayoutInflater.inflate(R.layout.group_list, null);

			ListView lvGroup = (ListView) groupList.findViewById(R.id.lvGroup);
			// The same adapter instance goes to the item listener below, so that listener can
			// update the highlighted row.
			GroupAdapter adapter = new GroupAdapter(group.labels);
			lvGroup.setAdapter(adapter);

			group.popup = new PopupWindow(groupList,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			group.popup.setContentView(groupList);
			group.popup.setFocusable(true);
			group.popup.setOutsideTouchable(true);
			// 必须设置，否则无法自定关闭
			int backgroudColor = 0xA0000000;
			ColorDrawable dw = new ColorDrawable(backgroudColor);
			group.popup.setBackgroundDrawable(dw);

			lvGroup.setOnItemClickListener(new HandleFilterItemClickListener(
					this, group, adapter));

			group.popup.setOnDismissListener(new HandleFilterDismissListener(
					this, group));
		}

		// Drops the popup 1 px below the anchor tab, at the same left edge.
		group.popup.showAsDropDown(group.anchor, 0, 1);

		// aboveListView is shown with every popup; the dismiss listener receives the group so it
		// can act on the same anchor.
		aboveListView.setVisibility(View.VISIBLE);
		// The up arrow is set only if the popup actually opened.
		if (group.popup.isShowing()) {
			group.anchor.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_up, 0);
		}

	}

	/**
	 * 用户在处理记录里面点击充值或者提现操作后，产生的详细操作
	 * 
	 */
	final void submitOperation(int id, int module) {
		// One loading dialog is created before either request and handed, with id, to the callback
		// that handles the response.
		final Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		// Module 3 goes to the recharge endpoint through an absolute URL; every other module
		// requests the card selection endpoint.
		switch (module) {
		case 3:
			new RequestBuilder<Object>(this)
					.setAbsoluteUrl(ApiUrls.RECHARGE_URL)
					.setMethod(257)
					.setCallback(new SinaRechargeCallback(this, loadingDialog, id))
					.setParser(new JsonResponseParser(new SinaRechargeTypeToken(this)))
					.execute();
			break;
		default:
			new RequestBuilder<Object>(this)
					.setUrl(ApiUrls.LL_SELECT_CARD_URL)
					.setCallback(new QuickBankCallback(this,
							loadingDialog, id))
					.setParser(new JsonResponseParser(new QuickBankTypeToken(this)))
					.execute();
			break;
		}

	}

	/**
	 * 用户点击提现/充值之后二次确认的类型
	 * 
	 * @param type
	 */
	public void confirmRecord(final int type) {
		// The loading dialog and the type (1 charge, 0 withdraw, as passed from onClick) both go
		// to HandleBankTypeCallback, which handles the pay-channel response.
		final Dialog loading = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<Object[]>(this)
				.setUrl(ApiUrls.PAY_CHANNEL_URL)
				.setCallback(new HandleBankTypeCallback(this, loading, type))
				.setParser(new JsonResponseParser(new BankTypeTypeToken(this)))
				.execute();
	}

	/**
	 * Lists one FilterGroup's labels and marks exactly one row, the selected index, with a
	 * distinct icon.
	 */
	public class GroupAdapter extends BaseAdapter {

		private String[] items;
		private int selected = 0;

		public GroupAdapter(String[] list) {
			items = list;
		}

		/**
		 * Only stores the index; rows change only when the list redraws them, for example after
		 * notifyDataSetChanged.
		 */
		public void setSelected(int position) {
			selected = position;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored as the view tag, which avoids repeating
			// findViewById on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.group_item_view, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.label = (TextView) convertView
						.findViewById(R.id.groupItem);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.group_item_img);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.group_tiem_layout);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.label.setText(items[position]);
			holder.label.setTextColor(parent.getContext().getResources()
					.getColor(R.color.text_handle_cate));
			// Both branches set the icon, so a recycled row never keeps the previous row's
			// selection mark.
			if (selected == position) {
				holder.icon.setBackgroundResource(R.drawable.paysuccess);
			} else {
				holder.icon
						.setBackgroundResource(R.drawable.withdrawal_unselect_bk);
			}
			return convertView;
		}

		class ViewHolder {
			TextView label;
			ImageView icon;
			LinearLayout container;
		}
	}

	/**
	 * One filter tab: its popup, created lazily by showFilter, the parallel labels and values
	 * arrays, the selected index and the anchor tab.
	 */
	class FilterGroup {
		public PopupWindow popup;
		/**
		 * Starts at 0, the first entry; it matches GroupAdapter's default selection.
		 */
		public int selectedIndex = 0;
		public String[] values;
		public String[] labels;
		public TextView anchor;

		public FilterGroup(PopupWindow popup, String[] labels, String[] values) {
			this.popup = popup;
			this.values = values;
			this.labels = labels;
		}
	}

	/**
	 * Holds the three filter parameters sent by loadRecords; the defaults apply only until
	 * setFilters is called.
	 */
	class QueryParams {
		public String tradeType = "0";

		public String product = productId;

		public String scope = "all";

		public QueryParams() {

		}

		public void setFilters(String tradeType, String product, String scope) {
			this.tradeType = tradeType;
			this.product = product;
			this.scope = scope;

		}
	}
}
