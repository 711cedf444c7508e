/*
 * Screen where the user enters a whole-number recharge amount, may pick a coupon, and then either
 * submits a recharge to the bound card or, with no bound card, moves on to
 * SafetyIntructionActivity. onCreate sets the layout, and initView injects the views, reads the
 * quickBean extra, wires the listeners and starts one coupon request. The coupon chooser answers
 * through onActivityResult with request code 1 and fills couponPosition, couponId and the coupon
 * amounts. The text watcher clears these again when the entered amount drops below the coupon's
 * threshold. On submit the text is checked, stored in amount and sent by submitRecharge together
 * with the card id and coupon id.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.CouponListBean;
import com.quanoza.app.bean.MyBankBean;
import com.quanoza.app.bean.NotifyUrlBean;
import com.quanoza.app.bean.QuickBankItemBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RechageLLActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.rechargell_activity_select_bank_ll)
	RelativeLayout selectBankLayout;

	@ViewInject(R.id.recharge_activity_banknum)
	TextView bankNumView;

	@ViewInject(R.id.rechargell_activity_bankname)
	TextView bankNameView;

	@ViewInject(R.id.ll_right_title)
	LinearLayout backLayout;

	@ViewInject(R.id.rechargell_activity_et)
	EditText amountEdit;

	@ViewInject(R.id.rechargell_activity_coupon_ll)
	LinearLayout couponLayout;

	@ViewInject(R.id.rechargell_coupon_tv)
	TextView couponView;

	@ViewInject(R.id.rechargell_activity_nextsub_tv)
	TextView nextButton;

	/**
	 * Holds the last checked amount text. onClick sets it only after the empty, numeric and
	 * non-zero checks pass, and submitRecharge reads it.
	 */
	public String amount;
	private String couponId;
	private String couponMoney;
	/**
	 * Both values come from the chooser result. couponAmount works as a threshold: an entered
	 * amount below it drops the coupon in the text watcher.
	 */
	double couponLimit;
	int couponAmount;

	private String bankCardId;
	String bankNumber;

	private QuickBankItemBean quickBean;

	List<CouponListBean> couponList = new ArrayList<CouponListBean>();
	/**
	 * Index of the chosen coupon, or -1 for none. It is sent to the chooser as "position" and
	 * checked by the text watcher before couponAmount is used.
	 */
	int couponPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_ll_activity);
		initView();
	}

	/**
	 * Set only when quickBean reports a binding. It chooses between a direct submit and the
	 * SafetyIntructionActivity path.
	 */
	private boolean hasBind = false;

	private void initView() {
		// Injection must follow setContentView in onCreate, or the annotated view fields stay
		// null.
		ViewUtils.inject(this);
		quickBean = (QuickBankItemBean) getIntent().getSerializableExtra("quickBean");
		// Only the first card of getBankcardList is used, so a bound bean is expected to carry at
		// least one card.
		if (quickBean != null && quickBean.isHasBind()) {
			hasBind = true;
			List<MyBankBean> bankList = quickBean.getBankcardList();
			bankCardId = Long.toString(bankList.get(0).getId());
			bankNumber = bankList.get(0).getNumber();
			selectBankLayout.setVisibility(View.VISIBLE);
			bankNumView.setText("尾号" + StringUtils.getTailNumber(bankNumber));
			bankNameView.setText(bankList.get(0).getChannelName());
		}

		backLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		amountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Example: with a coupon of amount 100 chosen, typing 50 clears the label, id
					// and position. Empty text is skipped by the length check before any parse.
					if (amountEdit.length() != 0 && couponPosition != -1 && couponAmount > Integer.parseInt(s.toString())) {
						couponView.setText("无可用优惠券");
						couponMoney = "";
						couponId = null;
						couponPosition = -1;
					}
				} catch (NumberFormatException e) {
					// Text that is not an int leaves the coupon as it is.
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Runs once per screen creation. The response goes to RechargeLLCouponCallback.
		loadCouponCount(8);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.ll_right_title:
			finish();
			overridePendingTransition(R.anim.go_out_alpha, R.anim.go_out_y);
			break;
		case R.id.rechargell_activity_coupon_ll: {
			// This local shadows the amount field, so opening the chooser never changes the amount
			// that is submitted.
			String amount = amountEdit.getText().toString();
			if (StringUtils.isEmpty(amount)) {
				ToastUtils.show(this, "请输入金额");
				return;
			}
			intent = new Intent(this, SelectCouponActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("couponList", (Serializable) couponList);
			intent.putExtras(bundle);
			intent.putExtra("position", couponPosition);
			// Parsed only after the empty check; text that is not an int stops here.
			try {
				intent.putExtra("money", Integer.parseInt(amount));
			} catch (NumberFormatException e) {
				ToastUtils.show(this, "请输入数字");
				return;
			}
			// Request code 1 sends the chooser's answer to the case 1 branch of onActivityResult.
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.rechargell_activity_nextsub_tv: {
			String amountString = amountEdit.getText().toString();
			if (StringUtils.isEmpty(amountString)) {
				ToastUtils.show(this, "请输入金额!");
				return;
			}

			try {
				// Zero is rejected before amount is stored. The catch also covers text that
				// parseInt cannot read.
				if (Integer.parseInt(amountString) == 0) {
					ToastUtils.show(this, "充值份额应大于零!");
					return;
				}
			} catch (Exception e1) {
				ToastUtils.show(this, "请输入数字");
				return;
			}
			amount = amountString;
			if (AppContext.getInstance().isNetworkConnected()) {
				if (hasBind) {
					submitRecharge();
				} else {
					// Without a bound card, no request is made here. The amount and any coupon id
					// go to SafetyIntructionActivity instead.
					intent = new Intent(this, SafetyIntructionActivity.class);
					intent.putExtra("amount", amount);
					intent.putExtra("ucid", couponId);
					startActivity(intent);
				}
			} else {
				ToastUtils.show(this, "网络不给力");
			}
			break;
		}
		default:
			break;
		}
	}

	private void loadCouponCount(int couponType) {
		// The loading dialog goes to the callback together with this activity, so the response
		// handler can reach both.
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this)
				.get(ApiUrls.COUPON_BY_TYPE_URL)
				.addParam("couponType", couponType + "")
				.setCallback(new RechargeLLCouponCallback(this, dialog))
				.setParser(new JsonResponseParser(new RechargeLLCouponTypeToken(this)))
				.execute();
	}

	private void submitRecharge() {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this)
				.post(ApiUrls.LL_RECHARGE_URL)
				.setResultClass(NotifyUrlBean.class)
				.addParam("amount", amount)
				.addParam("bankcardId", bankCardId)
				.addParam("ucid", StringUtils.isEmpty(couponId) ? null
						: couponId)
				.setCallback(new RechargeLLPayCallback(this, dialog))
				.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// A position of -1 means no coupon was taken, so only the label changes. The stale
				// couponAmount does no harm, because the watcher checks the position first.
				couponPosition = data.getExtras().getInt("position");
				couponId = data.getExtras().getString("couponid");
				couponMoney = data.getExtras().getString("couponmoney");
				if (couponPosition == -1) {
					couponView.setText("未使用");
				} else {
					couponView.setText(couponMoney);
					couponLimit = data.getExtras().getDouble("limit");
					couponAmount = data.getExtras().getInt("amount");
				}
			}
			break;

		default:
			break;
		}
	}
}
