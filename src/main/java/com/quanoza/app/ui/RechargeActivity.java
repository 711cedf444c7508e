/*
 * Recharge screen where the user picks a bank card, enters a whole-number amount and an optional
 * coupon, and then pays through the PPInterface payment SDK. onCreate sets the layout, injects the
 * views, wires the listeners (which also starts a coupon request), reads the stored cell and calls
 * PPInterface.startSafe. The card choice returns under request code 1 and the coupon choice under
 * code 2. On submit the card, amount and network are checked, and then either a login dialog
 * appears or the order is posted. requestRealInfo, submitCardInfo and submitRecharge hand later
 * steps to helper callbacks and RechargeSubmitThread, and responseData receives the SDK result,
 * logs it and opens RechargeResultActivity.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.paypalm.pppayment.PPInterface;
import cn.paypalm.pppayment.global.ResponseDataToMerchant;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.CouponListBean;
import com.quanoza.app.bean.NotifyUrlBean;
import com.quanoza.app.bean.UserRealInfoBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MyAccountFragment;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, ResponseDataToMerchant {

	@ViewInject(R.id.ll_right_title)
	LinearLayout backLayout;

	@ViewInject(R.id.rechage_activity_coupon_ll)
	LinearLayout couponLayout;

	@ViewInject(R.id.rechage_coupon_tv)
	TextView couponView;

	private String couponId;
	private String couponMoney;
	/**
	 * couponAmount is the threshold checked by the text watcher. couponLimit is stored from the
	 * chooser result but not read in this class.
	 */
	double couponLimit;
	int couponAmount;

	/**
	 * These four are filled only from the bank chooser result. Submit refuses to go on while
	 * userId or bankNum is empty.
	 */
	private String bankId;
	private String bankName;
	private String bankNum;
	private String userId;
	String cell;
	String extraInfo;
	String merchantName;

	@ViewInject(R.id.recharge_activity_select_bank_ll)
	private LinearLayout selectBankLayout;

	@ViewInject(R.id.recharge_activity_bankname)
	private TextView bankNameView;

	@ViewInject(R.id.recharge_activity_banknum)
	private TextView bankNumView;

	@ViewInject(R.id.recharge_activity_et)
	EditText amountEdit;

	// 下一步按钮
	@ViewInject(R.id.recharge_activity_nextsub_tv)
	private TextView nextButton;

	@ViewInject(R.id.recharge_protocol_limite_tv)
	private TextView limitTipView;

	private int state;
	Handler handler = new Handler();
	/**
	 * The same merchantId goes to startSafe in onCreate and is meant for submitRecharge.
	 */
	String merchantId = "YOUR_MERCHANT_ID";
	String productId = "100001";
	String merchantUrl = "https://www.paypalm.cn";
	String orderTitle = "示例充值";
	/**
	 * amount and orderId are static, so one value is shared by every instance and outlives this
	 * activity. responseData reads orderId when building the result screen.
	 */
	public static String amount;
	static String orderId;
	/**
	 * submitCardInfo fills this map. The same map object is reused, so a later call overwrites the
	 * same keys.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Sent as the payment type on every startPPPayment call, because submitRecharge takes it from
	 * here rather than from a parameter.
	 */
	private String payType = "BANKCARD_PAY";
	List<CouponListBean> couponList = new ArrayList<CouponListBean>();
	int couponPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		// Injection has to come after initLayout sets the content view and before initListeners,
		// which uses the injected views.
		ViewUtils.inject(this);
		initListeners();
		// cell is later sent by requestRealInfo and used for both phone fields in submitCardInfo.
		cell = (String) AppContext.getInstance().getProperty("cell", "");
		// startSafe receives the same merchantId field before any payment call is made from this
		// screen.
		PPInterface.startSafe(this, merchantId);
	}

	private void initLayout() {
		setContentView(R.layout.recharge_activity);
	}

	private void initListeners() {
		nextButton.setOnClickListener(this);
		selectBankLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		limitTipView.setOnClickListener(this);
		couponLayout.setOnClickListener(this);

		amountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Example: with a coupon of amount 100 chosen, typing 80 clears the coupon and
					// resets couponPosition to -1. Empty text is skipped by the length check.
					if (amountEdit.length() != 0 && couponPosition != -1 && couponAmount > Integer.parseInt(s.toString())) {
						couponView.setText("无可用优惠券");
						couponId = null;
						couponMoney = "";
						couponPosition = -1;
					}
				} catch (NumberFormatException e) {
					// Out of int range: larger than any coupon amount, so the coupon stays valid.
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Coupons are loaded once; RechargeCouponTypeToken parses the response.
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
		case R.id.recharge_activity_select_bank_ll:
			// The chooser's answer returns under request code 1 and fills the bank name, number,
			// id and user id.
			intent = new Intent(this, WithdrawalBankList.class);
			intent.putExtra("activity_tag", "buy_select_bank");
			startActivityForResult(intent, 1);
			break;
		case R.id.recharge_protocol_limite_tv:
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", "https://www.recharge-demo.example/mobile/limit_instructions.html?hidemenu=true");
			intent.putExtra("title", "限额说明");
			startActivity(intent);
			break;
		case R.id.rechage_activity_coupon_ll: {
			// This local shadows the static amount, so opening the chooser leaves the submitted
			// amount as it was.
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
			try {
				intent.putExtra("money", Integer.parseInt(amount));
			} catch (NumberFormatException e) {
				ToastUtils.show(this, "请输入数字");
				return;
			}
			// Request code 2 keeps coupon results apart from the card results, which use code 1.
			startActivityForResult(intent, 2);
			break;
		}
		case R.id.recharge_activity_nextsub_tv: {
			String amountString = amountEdit.getText().toString();
			// The card check runs before the amount checks, so a missing card is reported first
			// even when the amount is also empty.
			if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(bankNum)) {
				ToastUtils.show(this, "请选择银行卡!");
				return;
			}
			if (StringUtils.isEmpty(amountString)) {
				ToastUtils.show(this, "请输入金额!");
				return;
			}

			try {
				if (Integer.parseInt(amountString) == 0) {
					ToastUtils.show(this, "充值份额应大于零!");
					return;
				}
			} catch (Exception e1) {
				ToastUtils.show(this, "请输入数字");
				return;
			}
			// This writes the static field that recharge sends, and it happens only after all
			// checks pass.
			amount = amountString;
			if (AppContext.getInstance().isNetworkConnected()) {
				checkLoginAndRecharge();
			} else {
				ToastUtils.show(this, "网络不给力");
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				bankName = data.getExtras().getString("bankname");
				bankNum = data.getExtras().getString("banknum");
				bankId = data.getExtras().getString("bankid");
				userId = data.getExtras().getString("userid");
				bankNameView.setText(bankName);
				// The raw bankNum is kept for submitCardInfo, and only the label shows the
				// formatted number.
				bankNumView.setText(StringUtils.formatBankNum(bankNum));
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				couponPosition = data.getExtras().getInt("position");
				couponId = data.getExtras().getString("couponid");
				couponMoney = data.getExtras().getString("couponmoney");
				// A position of -1 means no coupon, so only the label changes. The watcher checks
				// the position first, so the old couponAmount is ignored.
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

	private void checkLoginAndRecharge() {
		// When the user is not logged in, recharge is not called here. The dialog's two buttons
		// get their own listeners, and the dialog is shown.
		if (!AppContext.getInstance().isLogin()) {
			final Dialog dialog = DialogUtils.createLoginDialog(this);
			TextView cancelView = (TextView) dialog.findViewById(R.id.login_dialog_cancel);
			TextView okView = (TextView) dialog.findViewById(R.id.login_dialog_ok);
			cancelView.setOnClickListener(new RechargeDismissListener(this, dialog));
			okView.setOnClickListener(new RechargeLoginListener(this, dialog));
			dialog.show();
		} else {
			recharge();
		}
	}

	private void recharge() {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		// Posts only the amount and the coupon id, with no card field. The reply is parsed into
		// NotifyUrlBean and passed to RechargeOrderCallback along with the loading dialog.
		new RequestBuilder<>(this)
				.post(ApiUrls.AUTOTRADE_URL).setResultClass(NotifyUrlBean.class).addParam("amount", amount)
				.addParam("ucid", StringUtils.isEmpty(couponId) ? null
						: couponId)
				.setCallback(new RechargeOrderCallback(this, dialog))
				.execute();
	}

	final void requestRealInfo() {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		// Sends the stored cell. The reply is parsed into UserRealInfoBean and handled by
		// RechargeRealNameCallback.
		new RequestBuilder<>(this).post(ApiUrls.REAL_INFO_URL).setContext(this).setDialog(dialog)
				.setResultClass(UserRealInfoBean.class).addParam("cell", cell)
				.setCallback(new RechargeRealNameCallback(this, dialog))
				.execute();
	}

	private void loadCouponCount(int couponType) {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this)
				.get(ApiUrls.COUPON_BY_TYPE_URL)
				.addParam("couponType", couponType + "")
				.setCallback(new RechargeCouponCallback(this, dialog))
				.setParser(new JsonResponseParser(new RechargeCouponTypeToken(this)))
				.execute();
	}

	/**
	 * Sends the card chosen earlier as cardnum and the stored cell as both phones. The map is then
	 * handed to RechargeSubmitThread.
	 */
	public void submitCardInfo(String idCard, String name) {
		params.put("phone", cell);
		params.put("cardnum", bankNum);
		params.put("idcard", idCard);
		params.put("name", name);
		params.put("creditphone", cell);
		// Both flags are fixed to "no" on every call. Only the id card and the name vary with the
		// arguments.
		params.put("isedit", "no");
		params.put("errorexit", "no");
		new RechargeSubmitThread(this).start();
	}

	final void submitRecharge(Context context, String orderId, String productName, String merchantId, String info,
			String amount, String productId, String merchantName, String orderTitle, HashMap<String, String> params,
			String merchantUrl, ResponseDataToMerchant response) {
		// The arguments are reordered for the SDK call, and payType comes from the field rather
		// than from a parameter.
		PPInterface.startPPPayment(context, merchantId, merchantName, info, amount, orderId, productName, payType,
				orderTitle, productId, params, merchantUrl, response);
	}

	@Override
	public void responseData(int status, String msg) {
		// Status -2 is logged as a failure. Status 1 is logged as a success and also flags both
		// fragments to refresh. Any other status is not logged.
		switch (status) {
		case -2:
			trackRechargeEvent(amountEdit.getText().toString(), orderId, "充值失败", msg);
			break;
		case 1:
			try {
				MyAccountFragment.needRefresh = true;
				IndexFragment.needRefresh = true;
				trackRechargeEvent(amountEdit.getText().toString(), orderId, "充值成功", msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
		}
		// Every status, including unhandled ones, ends here: the result screen opens with the
		// status, the current entered text and the static orderId, and this activity then
		// finishes.
		Intent intent = new Intent(this, RechargeResultActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("money", amountEdit.getText().toString());
		intent.putExtra("order", orderId);
		startActivity(intent);
		this.finish();
	}

	private void trackRechargeEvent(String money, String order, String result, String msg) {
		// Each call builds a fresh attribute map and sends one PPrecharge analytics event with the
		// money, order, result and message.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("money", money);
		map.put("order", order);
		map.put("result", result);
		map.put("msg", msg);
		MobclickAgent.onEvent(this, "PPrecharge", map);
	}
}
