/*
 * Purchase screen for a product whose type, lock time, yearly income, buyable amount and expiry
 * date come from the launching intent. initData sets labels for each type, attaches the text
 * watcher and loads the coupons for that type. Each onResume reloads the account info through
 * BuyAccountInfoCallback. A buy click checks the amount, the agreement, the per-type limits and
 * the balance after any coupon, then opens BuyOrderActivity. Coupons are picked in
 * SelectCouponActivity under request code 1, and onActivityResult stores the choice that the
 * coupon fields and buy checks read.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.CouponListBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.activity_buy_title)
	HqTitle titleBar;

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;

	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;

	@ViewInject(R.id.activity_buy_lockuptime)
	TextView lockUpTimeText;

	@ViewInject(R.id.activity_buy_limit)
	TextView limitText;

	@ViewInject(R.id.activity_buy_limitmoney)
	TextView limitMoneyText;

	@ViewInject(R.id.activity_buy_dayinfo)
	TextView dayInfoText;

	@ViewInject(R.id.activity_buy_accountmoney)
	TextView accountMoneyText;

	@ViewInject(R.id.activity_buy_writecount)
	EditText amountInput;

	@ViewInject(R.id.activity_buy_buylimit)
	TextView buyLimitText;

	@ViewInject(R.id.activity_buy_agree_ll)
	LinearLayout agreeLayout;

	@ViewInject(R.id.activity_buy_ctv)
	CheckedTextView agreeCheckBox;

	@ViewInject(R.id.activity_buy_agree_tv)
	TextView agreeText;

	@ViewInject(R.id.activity_buy_autotrad)
	TextView autoTradeText;

	@ViewInject(R.id.activity_buy_buy_btn)
	TextView buyButton;

	@ViewInject(R.id.activity_buy_income)
	LinearLayout incomeLayout;

	@ViewInject(R.id.activity_buy_income_tv)
	TextView incomeText;

	@ViewInject(R.id.activity_buy_bigbuy)
	TextView maxBuyButton;

	@ViewInject(R.id.activity_buy_coupon_ll)
	LinearLayout couponLayout;

	@ViewInject(R.id.activity_buy_coupon_tv)
	TextView couponText;

	@ViewInject(R.id.activity_buy_line)
	View lineView;

	String lockTime;
	int productType;
	/**
	 * Buyable amount from the "canbuy" extra; the limit checks for types 0, 2 and 3 use it.
	 */
	int canBuyAmount = 0;
	/**
	 * Balance kept as a string and parsed with Float.parseFloat when buying; it starts at "0".
	 */
	String availableBalance = "0";

	int yearIncome = 0;
	private String expireDate;
	private String couponId;
	private String couponMoney;
	/**
	 * Copy of the initial canBuyAmount; only the type 1 limit check reads it.
	 */
	private int maxAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		ViewUtils.inject(this);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on the first show and again after returning from any other screen, so the balance
		// is reloaded each time.
		refreshData();
	}

	private void initData() {
		lockTime = (String) getIntent().getStringExtra("locktime");
		// 0代表火球计划 1 代表S 2 代表新用户专享 其余代表小火球
		productType = (int) getIntent().getIntExtra("type", 0);
		yearIncome = (int) getIntent().getIntExtra("yearincome", 0);
		canBuyAmount = (int) getIntent().getIntExtra("canbuy", 0);
		expireDate = getIntent().getStringExtra("expire");
		maxAmount = canBuyAmount;

		agreeCheckBox.setOnClickListener(this);
		agreeText.setOnClickListener(this);
		autoTradeText.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		leftTitleLayout.setOnClickListener(this);
		rightTitleLayout.setOnClickListener(this);
		maxBuyButton.setOnClickListener(this);
		couponLayout.setOnClickListener(this);

		// 0xffffffff is opaque white.
		titleBar.titleView.setTextColor(0xffffffff);
		titleBar.leftButton.setTextColor(0xffffffff);
		if (productType == 0) {
			titleBar.titleView.setText("购买火球计划");
			limitText.setText("投资上限");
			dayInfoText.setText("收益每日发放");
			lockUpTimeText.setText("　无");
		} else {
			if (productType == 1) {
				titleBar.titleView.setText("购买火球计划S");
				limitText.setText("到期日");
				dayInfoText.setText("到期自动还本付息");
				incomeLayout.setVisibility(View.VISIBLE);
				lockUpTimeText.setText(lockTime + "个月");

				buyLimitText.setText(Html
						.fromHtml("可购份额<font color='#ff5722'>" + canBuyAmount
								+ "</font>份"));
				limitMoneyText.setText(expireDate);
				autoTradeText.setText("《火球计划S服务协议》");

			} else if (productType == 2) {
				titleBar.titleView.setText("购买新用户专享");
				limitText.setText("到期日");
				dayInfoText.setText("到期自动赎回");
				incomeLayout.setVisibility(View.VISIBLE);
				lockUpTimeText.setText(lockTime + "天");

				buyLimitText.setText(Html
						.fromHtml("可购份额<font color='#ff5722'>" + canBuyAmount
								+ "</font>份"));
				limitMoneyText.setText(expireDate);
				autoTradeText.setText("《新用户专享服务协议》");

			} else {
				titleBar.titleView.setText("购买小火球");
				limitText.setText("投资上限");
				dayInfoText.setText("收益每日发放");
				lockUpTimeText.setText("　无");
				autoTradeText.setText("《小火球服务协议》");
			}
		}

		amountInput.addTextChangedListener(new BuyAmountTextWatcher(this));
		loadCoupons(productType);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			requestLockInfo();
			break;
		case R.id.ll_right_title:
			finish();
			overridePendingTransition(R.anim.go_out_alpha, R.anim.go_out_y);
			break;
		case R.id.activity_buy_bigbuy:

			try {
				String moneyStr = accountMoneyText.getText().toString();

				int money = 0;
				if (StringUtils.isEmpty(moneyStr)) {
					moneyStr = "0";
				}
				// The balance text is parsed as a float, truncated to int and capped at
				// canBuyAmount: "1234.56" with a cap of 1000 gives 1000, and "500.9" gives 500.
				// Text that fails to parse sets the input to canBuyAmount.
				money = (int) Float.parseFloat(moneyStr);

				money = Math.min(money, canBuyAmount);

				amountInput.setText(money + "");
			} catch (Exception e) {
				amountInput.setText(canBuyAmount + "");
				e.printStackTrace();
			}

			break;
		case R.id.activity_buy_coupon_ll:

			// A coupon can only be picked after an amount is entered. The list, the current
			// position and the amount as an int go to SelectCouponActivity under request code 1.
			String amountValue = amountInput.getText().toString();
			if (StringUtils.isEmpty(amountValue)) {
				ToastUtils.showToast(this, "请输入购买份额");
			} else {
				Intent intent = new Intent(BuyActivity.this,
						SelectCouponActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("couponList",
						(Serializable) couponList);
				intent.putExtras(bundle);
				intent.putExtra("position", selectedCouponPosition);
				intent.putExtra("money", Integer.parseInt(amountValue));
				this.startActivityForResult(intent, 1);
			}
			break;
		case R.id.activity_buy_agree_tv:
		case R.id.activity_buy_ctv:
			agreeCheckBox.toggle();
			break;
		case R.id.activity_buy_autotrad:
			Intent aIntent = new Intent(BuyActivity.this, WebActivity.class);
			// The agreement page and title depend on productType.
			if (productType == 0) {
				aIntent.putExtra(
						"url",
						"https://www.finance.example/mobile/app_hq_agreements.html?hidemenu=true");
				aIntent.putExtra("title", "火球计划服务协议");
			} else if (productType == 1) {
				aIntent.putExtra(
						"url",
						"https://www.finance.example/mobile/app_s_agreements.html?hidemenu=true");
				aIntent.putExtra("title", "火球计划S服务协议");
			} else if (productType == 2) {
				aIntent.putExtra(
						"url",
						"https://www.finance.example/mobile/app_novice_agreements.html");
				aIntent.putExtra("title", "新用户专享服务协议");
			} else if (productType == 3) {
				aIntent.putExtra(
						"url",
						"https://www.finance.example/mobile/app_xhq_agreements.html");
				aIntent.putExtra("title", "小火球服务协议");
			}
			startActivity(aIntent);
			break;
		case R.id.activity_buy_buy_btn:
			// The checks run in order: empty input, not a number, zero, agreement not ticked,
			// per-type limit, balance, then network. Each failure shows a toast and stops.
			String amount = amountInput.getText().toString();
			if (StringUtils.isEmpty(amount)) {
				ToastUtils.showToast(this, "请输入购买份额");
				break;
			}

			// 判断输入是否合法
			float writeMoney = 0;
			try {
				writeMoney = Float.parseFloat(amount);
			} catch (Exception e) {
				ToastUtils.showToast(this, "请输入数字");
				break;
			}

			if (writeMoney == 0) {
				ToastUtils.showToast(this, "购买份额应大于零!");
				break;
			}

			if (!agreeCheckBox.isChecked()) {
				ToastUtils.showToast(this, "请同意协议后再进行购买!");
				break;
			}

			// 判断是否可以购买 对于新手以外的产品判断
			if (productType == 0 || productType == 3) {
				if (canBuyAmount > 0) {

				} else {
					ToastUtils.showToast(this, "您的购买份额已达到上限，无法再进行购买!");
					break;
				}

				if (productType == 0 || productType == 3) {
					if (writeMoney > canBuyAmount) {
						ToastUtils.showToast(this, "您输入的份额超过上限，请重新输入!");
						break;
					}
				}
			}

			if (productType == 1) {
				if (writeMoney > maxAmount) {
					ToastUtils.showToast(this, "您输入的份额超过上限，请重新输入!");
					break;
				}
			}

			if (productType == 2) {
				if (writeMoney > canBuyAmount) {
					ToastUtils.showToast(this, "您输入的份额超过上限，请重新输入!");
					break;
				}
			}

			// 选定优惠券时扣除券额
			float chooseCouponToMoney = writeMoney;
			// With 1000 entered and coupon text "50" the comparison uses 950. If that exceeds
			// availableBalance, a recharge dialog opens instead of the order.
			if (selectedCouponPosition != -1) {
				float couponToMoney = Float.parseFloat(couponText.getText()
						.toString());
				chooseCouponToMoney = writeMoney - couponToMoney;
			}

			if (chooseCouponToMoney > Float.parseFloat(availableBalance)) {
				final Dialog dialog = DialogUtils.createRechargeDialog(BuyActivity.this);
				TextView known = (TextView) dialog
						.findViewById(R.id.recharge_dialog_iknow);
				known.setOnClickListener(new BuyDismissListener(this, dialog));
				dialog.show();
				break;
			}

			if (AppContext.getInstance().isNetworkConnected()) {

				Intent intent = new Intent(BuyActivity.this,
						BuyOrderActivity.class);
				// 当有优惠券时使用，计算的是减去优惠券后的金额
				try {
					// With a coupon, the money extra is the integer difference, e.g. "1000" - "50"
					// gives "950". If parsing fails, the exception is caught and no money extra is
					// set.
					if (selectedCouponPosition == -1) {
						intent.putExtra("money", amount);
					} else {
						intent.putExtra("money", (Integer.parseInt(amount) - (Integer
								.parseInt(couponText.getText().toString())))
								+ "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 支付的金额，即展示界面的在不减优惠券的金额
				intent.putExtra("realmoney", amountInput.getText().toString());
				intent.putExtra("type", productType);
				intent.putExtra("locktime", lockTime);

				// ucid is an empty string when no coupon is chosen.
				if (selectedCouponPosition == -1) {
					intent.putExtra("ucid", "");
				} else {
					intent.putExtra("ucid", couponId);
				}

				startActivity(intent);
			} else {
				ToastUtils.showToast(this, "网络不给力");
			}
			break;
		default:
			break;
		}
	}

	private void refreshData() {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The dialog is given both to the builder through setDialog and to BuyAccountInfoCallback,
		// and the request is bound to this activity.
		new RequestBuilder<>(this)
				.get(ApiUrls.MY_ACCOUNT_URL)
				.bindActivity(this)
				.setDialog(dialog)
				.setFlag(257)
				.setCallback(new BuyAccountInfoCallback(this, dialog))
				.setParser(new JsonResponseParser(new BuyAccountInfoTypeToken(this))).execute();
	}

	private void loadCoupons(int productType) {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		// Coupons are requested by sending productType as the couponType parameter; unlike the
		// other requests, no flag is set.
		new RequestBuilder<>(this)
				.get(ApiUrls.COUPON_BY_TYPE_URL)
				.addParam("couponType", productType + "")
				.setCallback(new BuyCouponCallback(this, dialog))
				.setParser(new JsonResponseParser(new BuyCouponTypeToken(this))).execute();
	}

	/**
	 * 根据类型发起请求：1 选择银行卡，3 充值
	 */
	final void requestByType(final int type) {
		// Type 1 posts to the card selection URL and type 3 gets the recharge URL with flag 257;
		// any other type creates the dialog but sends no request.
		final Dialog dialog = DialogUtils.createLoadingDialog(BuyActivity.this);

		switch (type) {
		case 1:
			new RequestBuilder<>(this)
					.post(ApiUrls.LL_SELECT_CARD_URL)
					.setCallback(new BuyQuickBankCallback(this, dialog))
					.setParser(new JsonResponseParser(new BuyQuickBankTypeToken(this))).execute();
			break;
		case 3:
			new RequestBuilder<>(this)
					.get(ApiUrls.RECHARGE_URL)
					.setFlag(257)
					.setCallback(new BuySinaRechargeCallback(this, dialog))
					.setParser(new JsonResponseParser(new BuySinaRechargeTypeToken(this))).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求支付通道信息
	 */

	public void requestLockInfo() {
		// Called when the left title is tapped; posts to the pay channel URL and hands the
		// response to BuyTradeTypeCallback.
		final Dialog dialog = DialogUtils.createLoadingDialog(BuyActivity.this);

		new RequestBuilder<>(this)
				.post(ApiUrls.PAY_CHANNEL_URL)
				.setCallback(new BuyTradeTypeCallback(this, dialog))
				.setParser(new JsonResponseParser(new BuyBankTypeToken(this))).execute();
	}

	// 选中优惠券的position
	int selectedCouponPosition = -1;

	List<CouponListBean> couponList = new ArrayList<CouponListBean>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// A returned position of -1 shows 未使用 and leaves couponLimit and couponAmount
				// unchanged. Otherwise the coupon money becomes the coupon text that the buy
				// checks parse.
				selectedCouponPosition = data.getExtras().getInt("position");
				couponId = data.getExtras().getString("couponid");
				couponMoney = data.getExtras().getString("couponmoney");
				if (selectedCouponPosition == -1) {
					couponText.setText("未使用");
				} else {
					couponText.setText(couponMoney);
					couponLimit = data.getExtras().getDouble("limit");
					couponAmount = data.getExtras().getInt("amount");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Taken from the "limit" extra of the coupon selection result.
	 */
	double couponLimit;

	/**
	 * Taken from the "amount" extra of the coupon selection result.
	 */
	int couponAmount;
}
