/*
 * Recharge screen driven by a SinaRechargeBean passed in the intent, which supplies the card id,
 * the displayed amount and the per-transaction and per-day limits. initView builds a tip from
 * whichever limits are positive, wires the listeners and requests coupons once. The coupon chooser
 * answers via onActivityResult with code 1. On submit the text must be a non-zero whole number no
 * smaller than the bean's minimum; it is then stored in amount and posted with the card id and
 * coupon id. RechargeSinaOrderCallback and RechargeSinaOrderTypeToken handle that reply.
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
import com.quanoza.app.bean.SinaRechargeBean;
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

public class RechageSinaActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.rechargell_activity_select_bank_ll)
	RelativeLayout selectBankLayout;

	@ViewInject(R.id.recharge_activity_money)
	TextView amountView;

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

	@ViewInject(R.id.tips_text)
	TextView tipsView;

	/**
	 * Holds the checked amount text. It is set in onClick just before submitRecharge reads it.
	 */
	public String amount;
	String couponId;
	private String couponMoney;
	double couponLimit;
	/**
	 * couponAmount is the threshold the text watcher compares the entered amount against.
	 * couponLimit is stored from the chooser result but not read in this class.
	 */
	int couponAmount;

	private String bankCardId;
	private String bankNumber;
	private String rechargeSource;

	/**
	 * Source of the limits and the card id. It is read in initView and again on every submit for
	 * the minimum check.
	 */
	SinaRechargeBean rechargeBean;
	List<CouponListBean> couponList = new ArrayList<CouponListBean>();
	/**
	 * Index of the chosen coupon, or -1 for none. This value gates the watcher's comparison.
	 */
	int couponPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_sina_activity);
		initView();
	}

	private boolean hasBind = false;

	private void initView() {
		ViewUtils.inject(this);
		// The starting intent is expected to carry rechargeBean, since the lines below read from
		// it at once.
		rechargeBean = (SinaRechargeBean) getIntent().getSerializableExtra("rechargeBean");
		StringBuilder tipBuilder = new StringBuilder();
		// Each limit part is appended only when its value is positive. Example: a minimum of 100
		// and a daily cap of 5000 with no per-time limit give the minimum part followed by the
		// daily part.
		if (rechargeBean.getMinRechargeLimit() > 0) {
			tipBuilder.append("单笔充值不小于");
			tipBuilder.append(StringUtils.formatAmount(rechargeBean.getMinRechargeLimit()));
			tipBuilder.append("元");
		}
		if (rechargeBean.getMaxLimitPerTime() > 0) {
			tipBuilder.append("，不多于");
			tipBuilder.append(StringUtils.formatAmount(rechargeBean.getMaxLimitPerTime()));
			tipBuilder.append("元");
		}
		if (rechargeBean.getMaxLimitPerDay() > 0) {
			tipBuilder.append("，单日上限");
			tipBuilder.append(StringUtils.formatAmount(rechargeBean.getMaxLimitPerDay()));
			tipBuilder.append("元");
		}
		tipsView.setText(tipBuilder.toString());
		amountView.setText(rechargeBean.getAmountString());
		// The card comes from the bean, not from user choice; this screen has no bank chooser.
		bankCardId = rechargeBean.getBankCardId();

		backLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		amountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Example: with a coupon of amount 200 chosen, an entry of 150 drops the
					// coupon back to none. An entry of 200 or more keeps it.
					if (amountEdit.length() != 0 && couponPosition != -1 && couponAmount > Integer.parseInt(s.toString())) {
						couponView.setText("无可用优惠券");
						couponMoney = "";
						couponId = null;
						couponPosition = -1;
					}
				} catch (NumberFormatException e) {
					// Not a whole number; submit rejects such input.
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Coupons are requested once; RechargeSinaCouponCallback handles the response.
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
			// This local shadows the amount field, so choosing a coupon leaves the submitted
			// amount untouched.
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
			int money;
			try {
				// The parse happens before the intent is started, so text that is not a whole
				// number returns with a toast and no chooser opens.
				money = Integer.parseInt(amount);
			} catch (NumberFormatException e) {
				ToastUtils.show(this, "请输入数字");
				return;
			}
			intent.putExtra("money", money);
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
				if (Integer.parseInt(amountString) == 0) {
					ToastUtils.show(this, "充值份额应大于零!");
					return;
				}

				// Example: with a minimum of 100, an entry of 50 passes the zero check and stops
				// here, while 100 passes. The catch covers both parses.
				if (Integer.parseInt(amountString) < rechargeBean.getMinRechargeLimit()) {
					ToastUtils.show(this, "充值份额应大于最小充值份额!");
					return;
				}
			} catch (Exception e1) {
				ToastUtils.show(this, "请输入数字");
				return;
			}
			amount = amountString;
			if (AppContext.getInstance().isNetworkConnected()) {
				// Unlike the bound-card screen, there is no alternative path here; a connected
				// network always leads to submitRecharge.
				submitRecharge();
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
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this)
				.get(ApiUrls.COUPON_BY_TYPE_URL)
				.addParam("couponType", couponType + "")
				.setCallback(new RechargeSinaCouponCallback(this, dialog))
				.setParser(new JsonResponseParser(new RechargeSinaCouponTypeToken(this)))
				.execute();
	}

	private void submitRecharge() {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this)
				.post(ApiUrls.RECHARGE_URL)
				.addParam("amount", amount)
				.addParam("bankcardId", bankCardId)
				.addParam("ucid", StringUtils.isEmpty(couponId) ? null
						: couponId)
				.setCallback(new RechargeSinaOrderCallback(this, dialog))
				.setParser(new JsonResponseParser(new RechargeSinaOrderTypeToken(this)))
				.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// The chooser returns position, coupon id and label text. The limit and amount are
				// read only when a coupon was actually picked.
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
