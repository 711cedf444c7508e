/*
 * Buy screen for one structured product described by the WebStructBean in the launching intent.
 * onCreate stores the bean and fills the fixed fields from it, while every onResume requests the
 * account balance and the product detail again. All taps go through onClick, which validates the
 * amount and the agreement, sends unauthenticated users to ProcessSafe and otherwise posts the
 * purchase. Replies to every request go to separate callback classes that receive this activity.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.WebStructBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 结构理财的购买界面
 *
 */
public class StructBuyActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.activity_structbuy_title)
	HqTitle titleBar;

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;

	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;

	@ViewInject(R.id.activity_structbuy_accountmoney)
	TextView accountMoney;

	@ViewInject(R.id.activity_structbuy_writecount)
	EditText writeCount;

	//投资限额
	@ViewInject(R.id.structbuy_buylimit)
	TextView buyLimit;

	@ViewInject(R.id.activity_structbuy_ctv)
	CheckedTextView agreeCheckBox;

	@ViewInject(R.id.activity_structbuy_agree_tv)
	TextView agreeText;

	@ViewInject(R.id.activity_structbuy_autotrad)
	TextView autoTradeText;

	@ViewInject(R.id.activity_structbuy_btn)
	TextView buyButton;

	@ViewInject(R.id.structbuy_lockuptime)
	TextView lockupTime;
	
	@ViewInject(R.id.structbuy_limitdate)
	TextView limitDate;

	@ViewInject(R.id.buy_fee)
	TextView buyFee;

	@ViewInject(R.id.activity_buy_dayinfo)
	TextView dayInfo;


	@ViewInject(R.id.top_content)
	View topContent;

	@ViewInject(R.id.agree_content)
	View agreeContent;

	@ViewInject(R.id.structbuy_bigbuy)
	TextView bigBuy;
	
	@ViewInject(R.id.struct_buy)
	View structBuyView;
	

	/**
	 * Set once in onCreate from the intent extra and read by initViews, every request URL and the
	 * click handlers, so it must be non-null before initViews runs.
	 */
	WebStructBean structBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_structbuy);
		structBean = (WebStructBean) getIntent().getSerializableExtra("webStructBean");

		initViews();
	}

	@Override
	public void onResume(){
		super.onResume();
		// Both loads run on every resume, not only the first, so the balance and detail shown
		// reflect changes made on another screen.
		loadAccountBalance();
		loadStructInfo();


	}

	//call the interface to get data
	private void loadStructInfo(){
		// The product id is formatted into the detail URL; the reply is parsed with the OpenAmount
		// type token and handed to OpenAmountCallback.
		new RequestBuilder<>(this).url(String.format(ApiUrls.QUANOZA_STRUCTURE_DETAIL_URL,structBean.getId()))
		.callback(new OpenAmountCallback(this))
		.parser(new JsonResponseParser(new OpenAmountTypeToken(StructBuyActivity.this)))
		.execute();
	}



	private void initViews(){
		//获取所有的view
		ViewUtils.inject(this);

		//注册事件
		leftTitleLayout.setOnClickListener(this);
		rightTitleLayout.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		bigBuy.setOnClickListener(this);
		// The lock-up section appears only when delay, description and time are all non-empty; the
		// fee string is not checked and is shown whenever the section is.
		if (TextUtils.isEmpty(structBean.getDelay())
				|| TextUtils.isEmpty(structBean.getDes())
				|| TextUtils.isEmpty(structBean.getTime())) {
			topContent.setVisibility(View.GONE);
		} else {
			topContent.setVisibility(View.VISIBLE);
			lockupTime.setText(structBean.getDelay());
			limitDate.setText(structBean.getTime());
			buyFee.setText(structBean.getFeeString());
			dayInfo.setText(structBean.getDes());
		}


		// Without both an agreement URL and its display name the agreement row is hidden, and its
		// two text views get no click listeners.
		if (TextUtils.isEmpty(structBean.getUrl()) || TextUtils.isEmpty(structBean.getUrlName())) {
			agreeContent.setVisibility(View.GONE);
		} else {
			agreeContent.setVisibility(View.VISIBLE);
			agreeText.setOnClickListener(this);
			autoTradeText.setOnClickListener(this);
			autoTradeText.setText(structBean.getUrlName());
		}


		titleBar.setTitle(structBean.getProductName());
		titleBar.setTitleColor(R.color.lock_top_fontcolor);
		TextView r = (TextView) titleBar.findViewById(R.id.ib_right);
		r.setTextColor(getResources().getColor(R.color.lock_top_fontcolor));
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.structbuy_bigbuy:
			//点击全部可用按钮，内容自动填写可用金额与可购份额中较小的值
			try {
				// Fills the amount with the smaller of the whole balance and the product's
				// available count. Example: balance text "1234.56" with count 1000 gives 1000;
				// "500.9" with count 1000 gives 500, because the cast drops the fraction; empty
				// text becomes 0.
				String stringtxt = accountMoney.getText().toString();
				if (StringUtils.isEmpty(stringtxt)) {
					stringtxt = "0";
				}
				int txt_number = (int)Float.parseFloat(stringtxt);
				txt_number = (int) Math.min(txt_number, structBean.getCount());
				writeCount.setText(String.valueOf(txt_number));
			} catch (Exception e) {
				// If the balance text cannot be parsed as a float, the full available count is
				// filled in instead.
				writeCount.setText(String.valueOf(structBean.getCount()));
				e.printStackTrace();
			}
			break;
		case R.id.activity_structbuy_ctv:
			agreeCheckBox.toggle();
			break;
		case R.id.activity_structbuy_agree_tv:
			agreeCheckBox.toggle();
			break;
		case R.id.activity_structbuy_autotrad:
			Intent intent = new Intent(StructBuyActivity.this,
					WebActivity.class);
			intent.putExtra("url", structBean.getUrl());
			intent.putExtra("title", structBean.getUrlName());
			startActivity(intent);
			break;
		case R.id.activity_structbuy_btn:

			String actString = writeCount.getText().toString();

			// Checks run in order: an amount must be present, then the agreement must be checked,
			// then authentication; only the first failure is reported. The amount text is not
			// checked for being numeric here.
			if (StringUtils.isEmpty(actString)) {
				ToastUtils.showToast(StructBuyActivity.this, "请输入购买份额");
				return;
			}
			else if(!agreeCheckBox.isChecked()){
				ToastUtils.showToast(StructBuyActivity.this, "请同意协议后再进行购买!");
				return;
			}

			boolean is_auth = (Boolean)AppContext.getInstance().getPreference("is_auth", false);
			boolean is_tradpw = (Boolean)AppContext.getInstance().getPreference("is_tradpw", false);

			// When not authenticated the purchase is not submitted, so the user has to tap buy
			// again after coming back. The trade-password flag is only forwarded, never tested.
			if(!is_auth){
				Intent intent1 = new Intent(StructBuyActivity.this,
						ProcessSafe.class);
				intent1.putExtra("isauthen", is_auth);
				intent1.putExtra("istrade", is_tradpw);
				startActivity(intent1);
			}else{
				submitBuy(actString);
			}

			break;
		case R.id.ll_left_title:
			//返回
			StructBuyActivity.this.finish();
			break;

		case R.id.ll_right_title:
			queryAccountInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * 发起购买的请求
	 * @param count
	 */
	private void submitBuy(String count){
		// The same loading dialog goes to the request builder and to the callback, along with the
		// amount string that was posted.
		final Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this).postUrl(String.format(ApiUrls.QUANOZA_STRUCTURE_BUY_URL,structBean.getId()))
		.params("amount", count)
		.dialog(dialog)
		.listener(this)
		.callback(new StructBuyCallback(StructBuyActivity.this, count,dialog))
		.parser(new JsonResponseParser(new OpenAmountTypeToken2(this)))
		.execute();
	}


	/**
	 * 请求支付渠道信息
	 */
	public void queryAccountInfo() {
		Dialog d = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this).postUrl(ApiUrls.PAY_CHANNEL_URL)
		.callback(new BankTypeCallback(StructBuyActivity.this, d)).parser(new JsonResponseParser(new BankTypeTypeToken2(StructBuyActivity.this))).execute();
	}


	/**
	 * 根据状态发起对应的请求
	 * @param status
	 */
	void handleStepResult(int status){
		//在处理这些事情之前，先创建dialog
		Dialog d = DialogUtils.createLoadingDialog(StructBuyActivity.this);
		// The loading dialog is created before the switch so both branches can hand it to their
		// callback. Status 3 requests the recharge URL; any other value, known or not, requests
		// the card-selection URL.
		switch(status){
		case 3:
			new RequestBuilder<>(StructBuyActivity.this).url(ApiUrls.RECHARGE_URL)
			.requestType(257)
			.callback(new SinaRechargeCallback2(StructBuyActivity.this, d))
			.parser(new JsonResponseParser(new SinaRechargeTypeToken2(StructBuyActivity.this))).execute();
			break;
		default:
			new RequestBuilder<>(StructBuyActivity.this).postUrl(ApiUrls.LL_SELECT_CARD_URL)
			.callback(new QuickBankCallback2(StructBuyActivity.this, d))
			.parser(new JsonResponseParser(new QuickBankTypeToken3(StructBuyActivity.this))).execute();
			break;
		}
	}


	/**
	 * 查询用户的余额
	 */
	private void loadAccountBalance() {
		final Dialog dialog = DialogUtils.createLoadingDialog(StructBuyActivity.this);
		new RequestBuilder<>(StructBuyActivity.this)
		.url(ApiUrls.ACCOUNT_URL_ALT)
		.listener(this)
		.dialog(dialog)
		.requestType(257)
		.callback(new MyAccountCallback(StructBuyActivity.this, dialog))
		.parser(new JsonResponseParser(new MyAccountTypeToken(StructBuyActivity.this)))
		.execute();
	}

}
