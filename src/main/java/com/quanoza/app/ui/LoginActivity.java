/*
 * Collects a phone number and password and sends them as a login request, with separate paths for
 * a phone-existence check behind the forgot-password link and for switching to registration. Input
 * is validated locally first, phone format and then a non-empty password, and only valid input
 * reaches RequestBuilder. Responses go to LoginCallback or CheckPhoneCallback, and each is given a
 * loading dialog from DialogUtils. pendingParams carries extra data for this screen across
 * start(), intent extras and recreation.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.CheckPhoneBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.login_activity_title)
	HqTitle titleBar;
	@ViewInject(R.id.ib_left)
	TextView leftTitle;
	@ViewInject(R.id.ib_right)
	TextView rightTitle;
	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;
	@ViewInject(R.id.login_activity_phone_et)
	EditText edPhone;
	@ViewInject(R.id.login_activity_pw_et)
	EditText edPw;
	@ViewInject(R.id.login_activity_fogetpw_tv)
	TextView forgetPw;
	@ViewInject(R.id.login_activity_login_tv)
	TextView login;

	/**
	 * Extra request data, set by start() or by the "paramMap" intent extra; a null extra leaves
	 * the old value. Cleared in onDestroy once the screen finishes, and kept when it is only made
	 * again, as on rotation.
	 */
	static HashMap<String, Object> pendingParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		initViews();
	}

	private void initViews() {
		ViewUtils.inject(this);

		@SuppressWarnings("unchecked")
		HashMap<String, Object> params = (HashMap<String, Object>) getIntent()
				.getSerializableExtra("paramMap");
		if (params != null) {
			pendingParams = params;
		}
		leftTitle.setTextColor(getResources().getColor(
				R.color.login_top_left_fontcolor));
		rightTitle.setTextColor(getResources().getColor(
				R.color.login_top_right_fontcolor));

		rightTitle.setTextColor(getResources().getColor(R.color.orangered));

		// 注册点击事件
		leftTitleLayout.setOnClickListener(this);
		rightTitleLayout.setOnClickListener(this);
		forgetPw.setOnClickListener(this);
		login.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			pendingParams = null;
		}
	}

	/**
	 * Sets the static before starting, so the new instance sees the params without any intent
	 * extra. A "paramMap" extra arriving later would replace them.
	 */
	public static void start(Context context, HashMap<String, Object> params) {
		Intent it = new Intent(context, LoginActivity.class);
		LoginActivity.pendingParams = params;
		context.startActivity(it);
	}

	@Override
	public void onClick(View view) {
		String phone = null;
		String pwd = null;
		switch (view.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.ll_right_title:
			startActivity(new Intent(LoginActivity.this,
					RegisterPhoneActivity.class));
			// Finishing drops the login screen from the back stack, so back from registration does
			// not return to it.
			finish();
			break;
		case R.id.login_activity_fogetpw_tv:// 忘记密码
			// The typed phone is sent to PHONE_EXIST_URL as phoneNum. CheckPhoneCallback receives
			// the same number and the dialog created just before the request.
			phone = edPhone.getText().toString();
			if (StringUtils.isValidPhone(phone)) {
				Dialog dialog = DialogUtils.createLoadingDialog(LoginActivity.this);
				new RequestBuilder<CheckPhoneBean>(LoginActivity.this)
						.setPostUrl(ApiUrls.PHONE_EXIST_URL).setBeanType(CheckPhoneBean.class)
						.addParam("phoneNum", phone)
						.setCallback(new CheckPhoneCallback(this, phone, dialog))
						.execute();
			} else {
				ToastUtils.show(this, "手机号格式不正确");
			}
			break;
		case R.id.login_activity_login_tv:
			phone = edPhone.getText().toString();
			pwd = edPw.getText().toString();
			// Phone format is checked before the password, so an invalid phone shows only the
			// phone message even when the password is also empty.
			if (!StringUtils.isValidPhone(phone)) {
				ToastUtils.show(this, "手机号格式不正确");
			} else if (StringUtils.isEmpty(pwd)) {
				ToastUtils.show(this, "密码不能为空");
			} else {
				login(phone, pwd);
			}
			break;
		}
	}

	private void login(String phone, String pwd) {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The response is parsed by JsonResponseParser with LoginTypeToken rather than a bean
		// type. The callback gets the phone and password along with the dialog.
		new RequestBuilder<>(LoginActivity.this)
				.setPostUrl(ApiUrls.SESSION_NEW_URL)
				.addParam("username", phone)
				.addParam("password", pwd)
				.setCallback(new LoginCallback(this, dialog, phone, pwd))
				.setParser(new JsonResponseParser(new LoginTypeToken(this)))
				.execute();

	}
}
