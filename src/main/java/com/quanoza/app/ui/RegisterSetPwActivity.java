/*
 * Third registration step. register posts the phone, the verification code and the chosen password
 * to the register endpoint. RegisterSetPwCallback receives the password as well. registerUser then
 * logs in with phone and password through the session endpoint, and RegisterLoginCallback reads
 * that reply through a parser built from RegisterLoginTypeToken. phone and code arrive as extras
 * and are not checked on this screen.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 注册第三步：设置登录密码。注册成功后用新账号登录，再进入注册成功页面。
 */
public class RegisterSetPwActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.register_setpw_activity_title)
	HqTitle titleView;

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;

	/**
	 * 登录密码
	 */
	@ViewInject(R.id.register_setpw_activity_pw_et)
	EditText pwEdit;

	/**
	 * 完成注册
	 */
	@ViewInject(R.id.register_setpw_activity_next)
	TextView nextButton;

	/**
	 * 手机号与已核对的验证码，由验证码页面带入
	 */
	String phone;
	/**
	 * Code from the "code" extra, sent unchanged as "randcode"; null if the extra is missing.
	 */
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_setpw_activity);
		ViewUtils.inject(this);
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");
		leftTitleLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.register_setpw_activity_next:
			String password = pwEdit.getText().toString();
			// The password format is checked before the network; a failed format shows the
			// ispwinfo string resource.
			if (!StringUtils.isPassword(password)) {
				ToastUtils.show(this, getResources().getString(R.string.ispwinfo));
			} else if (AppContext.getInstance().isNetworkConnected()) {
				register(password);
			} else {
				ToastUtils.show(this, "网络不给力");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交注册：手机号、验证码与密码
	 */
	private void register(String password) {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The plain password goes to the callback together with the dialog, since registerUser
		// needs it again for the login that follows.
		new RequestBuilder<BaseBean>(this)
				.setPostUrl(ApiUrls.REGISTER_URL).setBeanType(BaseBean.class)
				.addParam("cell", phone)
				.addParam("randcode", code)
				.addParam("password", password)
				.setCallback(new RegisterSetPwCallback(this, password, dialog))
				.execute();
	}

	/**
	 * 注册成功后登录新账号
	 */
	void registerUser(String phone, String password) {
		// A new loading dialog, separate from the one register created.
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The parameter phone shadows the field, so the login uses the argument passed in, not the
		// field.
		new RequestBuilder<>(this)
				.setPostUrl(ApiUrls.SESSION_NEW_URL)
				.addParam("username", phone)
				.addParam("password", password)
				.setCallback(new RegisterLoginCallback(this, dialog, phone, password))
				.setParser(new JsonResponseParser(new RegisterLoginTypeToken(this)))
				.execute();
	}
}
