/*
 * Drives the code-entry step of registration for the number in the "phone" extra. On start it
 * disables the resend button, registers an SmsObserver on the SMS provider with the code field,
 * starts a 60-second countdown and requests a code. When the network is up, the resend button
 * repeats that disable, countdown and request sequence. The next button sends the typed code for
 * checking through RegisterCodeVerifyCallback. resetCodeButton cancels the countdown and
 * re-enables resend, and onDestroy cancels the timer and unregisters the observer.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.SmsObserver;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 注册输入验证码
 */
public class RegisterCodeActivity extends BaseActivity implements OnClickListener {

	/**
	 * 左上角
	 */
	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	
	/**
	 * 标题栏
	 */
	@ViewInject(R.id.register_code_activity_title)
	HqTitle titleView;
	
	/**
	 * 左上角
	 */
	@ViewInject(R.id.ib_left)
	TextView leftButton;
	
	/**
	 * 提示信息
	 */
	@ViewInject(R.id.register_code_activity_info)
	TextView infoText;
	
	/**
	 * 输入验证码
	 */
	@ViewInject(R.id.register_code_activity_writecode)
	EditText codeEdit;
	
	/**
	 * 获取验证码
	 */
	@ViewInject(R.id.register_code_activity_getcode)
	TextView getCodeButton;
	
	/**
	 * 下一步
	 */
	@ViewInject(R.id.register_code_activity_next)
	TextView nextButton;
	
	/**
	 * 倒计时
	 */
	private CountDownTimer countDownTimer;
	
	private SmsObserver smsObserver;
	String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_code_activity);
		ViewUtils.inject(this);
		bindView();
	}
	
	/**
	 * 
	 * 销毁Activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null)
			countDownTimer.cancel();
		// Undoes the registerContentObserver call made in bindView, so the provider stops
		// notifying this observer once the activity is destroyed.
		getContentResolver().unregisterContentObserver(smsObserver);
	}
	
	/**
	 * 绑定View
	 */
	private void bindView() {
		phone = getIntent().getStringExtra("phone");
		infoText.setText(Html.fromHtml("请输入手机号<font color='#ed6343'>"+phone+"</font>收到的验证码"));
		leftTitleLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		// Disabled before the first request, so another code cannot be asked for until
		// resetCodeButton enables the button again.
		getCodeButton.setEnabled(false);
		getCodeButton.setBackgroundResource(R.drawable.phone_code_bk_none);
		
		smsObserver = new SmsObserver(this, new Handler(), codeEdit);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		
		startCountdown();
		requestCode();
		
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.register_code_activity_getcode:
			//点击获取验证码
			if(AppContext.getInstance().isNetworkConnected()){
				getCodeButton.setEnabled(false);
				getCodeButton.setBackgroundResource(R.drawable.phone_code_bk_none);
				startCountdown();
				requestCode();
			}else {
				ToastUtils.showToast(this, "网络不给力");
			}
			break;
		case R.id.register_code_activity_next:
			String code = codeEdit.getText().toString();
			if(StringUtils.isEmpty(code)){
				ToastUtils.showToast(this, "请输入验证码");
				return;
			}
			if(AppContext.getInstance().isNetworkConnected()){
				this.verifyCode(code);
			}else {
				ToastUtils.showToast(this, "网络不给力");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 请求验证码
	 */
	private void requestCode() {
		// Posts cell and time to SEND_RANDCODE_URL, where time is the current epoch milliseconds
		// written as a decimal string.
		new RequestBuilder<BaseBean>(this)
				.post(ApiUrls.SEND_RANDCODE_URL)
				.setBeanClass(BaseBean.class)
				.addParam("cell", phone)
				.addParam("time", new StringBuilder().append(System.currentTimeMillis()).toString())
				.setCallback(new RegisterCodeCallback(this)).execute();
	}
	
	/**
	 * 核对验证码
	 */
	private void verifyCode(final String code) {
		final Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		// Checks the code with a GET to RANDCODE_EXISTS_URL that sends cell and randcode. The
		// callback receives the loading dialog and the code.
		new RequestBuilder<BaseBean>(this).get(ApiUrls.RANDCODE_EXISTS_URL)
				.setBeanClass(BaseBean.class).addParam("cell", phone).addParam("randcode", code)
				.setCallback(new RegisterCodeVerifyCallback(this, loadingDialog, code)).execute();
	}
	
	
	public void startCountdown() {
		/** 初始化计时器 */
		countDownTimer = new RegisterCodeCountdownTimer(this, 60000, 1000);
		countDownTimer.start();
	}
	
	/**
	 * 倒计时结束，欲重新获取时执行该方法
	 */
	final void resetCodeButton() {
		// Package-private, so other classes in this package can call it. Cancelling first stops
		// any remaining ticks before the button is enabled again.
		if(countDownTimer != null)
			countDownTimer.cancel();
		getCodeButton.setText("重新获取");
		// 恢复可触摸状态
		getCodeButton.setEnabled(true);
		// 恢复背景色
		getCodeButton.setBackgroundResource(R.drawable.rectangle_blue);
	}
}
