/*
 * Reads the order from the starting Intent, shows the share count and the amount to pay, and posts
 * the order with the typed trade password. onClick rejects an empty password and a missing network
 * before submitOrder builds the request. submitOrder then chooses the callback and response parser
 * by orderType, so each product type is read with its own reply shape. The same loading dialog
 * goes to the request and to its callback.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 确认订单
 * 
 * Shows the shares and the amount to pay that BuyActivity passed, takes the trade password and
 * places the order. The reply goes to the callback of the product type: 0 火球计划, 1 火球计划S
 * (also closes QuanozaSActivity), others 新用户专享 / 小火球.
 */
public class BuyOrderActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;

	@ViewInject(R.id.buy_order_activity_count_tv)
	TextView countText;

	@ViewInject(R.id.dealpw_et)
	EditText tradePswEdit;

	@ViewInject(R.id.buy_order_activity_buy_tv)
	TextView buyButton;

	/**
	 * Product type from the "type" extra, 0 when absent; it is sent as a parameter and selects the
	 * reply handling in submitOrder.
	 */
	int orderType;
	// 减去优惠券后的支付金额
	String money;
	// 购买份额
	private String realMoney;
	/**
	 * Lock period from the "locktime" extra, passed through unchanged; null if the extra is
	 * missing.
	 */
	private String lockTime;
	/**
	 * Coupon id from the "ucid" extra, sent as "ucid" without any check.
	 */
	private String couponId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_order_activity);
		ViewUtils.inject(this);

		orderType = getIntent().getIntExtra("type", 0);
		money = getIntent().getStringExtra("money");
		realMoney = getIntent().getStringExtra("realmoney");
		lockTime = getIntent().getStringExtra("locktime");
		couponId = getIntent().getStringExtra("ucid");

		// String concatenation turns a missing extra into the text "null" here rather than
		// failing.
		countText.setText(Html.fromHtml("购买份额<font color='#ff5722'>" + realMoney
				+ "</font>份，需支付<font color='#ff5722'>" + money + "</font>元"));
		leftTitleLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.buy_order_activity_buy_tv:
			String pwd = tradePswEdit.getText().toString();
			// Only emptiness is checked; this screen applies no length or format rule to the trade
			// password.
			if (StringUtils.isEmpty(pwd)) {
				ToastUtils.showToast(this, "交易密码不能为空!");
				break;
			}
			// The network is checked before submitOrder runs, so no dialog or request is created
			// while offline.
			if (AppContext.getInstance().isNetworkConnected()) {
				submitOrder(pwd);
			} else {
				ToastUtils.showToast(this, "网络不给力");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 下单
	 */
	private void submitOrder(String pwd) {
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		// All parameters are set before the switch; the switch only adds the callback and the
		// parser.
		RequestBuilder<BaseBean<String>> request = new RequestBuilder<BaseBean<String>>(this)
				.post(ApiUrls.BUY_ORDER_URL).setDialog(dialog)
				.addParam("type", orderType + "")
				.addParam("amount", realMoney)
				.addParam("locktime", lockTime)
				.addParam("ucid", couponId)
				.addParam("tradePsw", pwd);
		// Cases 0 and 1 each get their own callback and type token; every other value, including
		// unknown types, falls to the simple string handling.
		switch (orderType) {
		case 0:
			request.setCallback(new BuyOrderCallback(this, dialog))
					.setParser(new JsonResponseParser(new BuyOrderDefaultTypeToken(this)));
			break;
		case 1:
			request.setCallback(new BuyOrderRetryCallback(this, dialog))
					.setParser(new JsonResponseParser(new BuyOrderRetryTypeToken(this)));
			break;
		default:
			request.setCallback(new BuyOrderSimpleCallback(this, dialog))
					.setParser(new JsonResponseParser(new BuyOrderStringTypeToken(this)));
			break;
		}
		// Runs after the switch, so the request always has a callback and a parser when it starts.
		request.execute();
	}
}
