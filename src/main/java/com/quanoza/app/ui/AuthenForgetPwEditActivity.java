/*
 * Lets a user whose phone code is already checked set a new login password, then log in with it.
 * The "phone" extra names the account; the submit row starts disabled and gray, and the two text
 * watchers are given this screen to change that as the fields fill. A click checks the password
 * rule, that both entries match and that the network is up, then changePassword posts them;
 * ChangePasswordCallback is given the new password and the loading dialog. resetPassword posts a
 * login with the same phone and password and is package-visible so code outside this class can
 * call it.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 设置新登录密码（短信验证码已在 NewUserVerificationActivity 核对），成功后用新密码登录。
 */
public class AuthenForgetPwEditActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.security_edit_loginpw_title)
	HqTitle titleView;

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;

	/**
	 * 新密码
	 */
	@ViewInject(R.id.security_edit_loginpw_newpw)
	EditText newPwEdit;

	/**
	 * 确认新密码
	 */
	@ViewInject(R.id.security_edit_loginpw_confirmpw)
	EditText confirmPwEdit;

	/**
	 * 提交按钮及其文字（两框都有输入时才可点击）
	 */
	@ViewInject(R.id.security_edit_loginpw_rl_btn)
	RelativeLayout submitLayout;

	@ViewInject(R.id.security_edit_loginpw_rl_tv)
	TextView submitText;

	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_edit_login_pw);
		ViewUtils.inject(this);
		// If the intent has no "phone" extra, this is null and the "cell" param is left out of the
		// request.
		phone = getIntent().getStringExtra("phone");
		submitText.setBackgroundColor(getResources().getColor(R.color.lightgray));
		submitLayout.setEnabled(false);
		submitLayout.setOnClickListener(this);
		leftTitleLayout.setOnClickListener(this);
		newPwEdit.addTextChangedListener(new AuthenForgetPwTextWatcher(this));
		confirmPwEdit.addTextChangedListener(new AuthenPwTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.security_edit_loginpw_rl_btn:
			String newPw = newPwEdit.getText().toString();
			String confirmPw = confirmPwEdit.getText().toString();
			// Checks run in this order, so only the first failure is shown: rule, then match, then
			// network.
			if (!StringUtils.isPassword(newPw)) {
				ToastUtils.show(this, getResources().getString(R.string.ispwinfo));
			} else if (!newPw.equals(confirmPw)) {
				ToastUtils.show(this, "两次输入密码不相同，请重新输入!");
			} else if (AppContext.getInstance().isNetworkConnected()) {
				changePassword(newPw, confirmPw);
			} else {
				ToastUtils.show(this, "网络不给力");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交新登录密码
	 */
	private void changePassword(String password, String passwordRepeated) {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The loading dialog goes to the callback rather than to setDialog, so execute does not
		// show it here; BaseBean is the Gson type for the reply.
		new RequestBuilder<BaseBean>(this)
				.setPostUrl(ApiUrls.CHANGE_PWD_URL).setBeanType(BaseBean.class)
				.addParam("cell", phone)
				.addParam("password", password)
				.addParam("passwordRepeated", passwordRepeated)
				.setCallback(new ChangePasswordCallback(this, password, dialog))
				.execute();
	}

	/**
	 * 用新密码重新登录
	 */
	void resetPassword(String phone, String password) {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// This reply is parsed by JsonResponseParser with LoginTypeToken2 rather than by a bean
		// class; the phone number is sent as the username.
		new RequestBuilder<>(this)
				.setPostUrl(ApiUrls.SESSION_NEW_URL)
				.addParam("username", phone)
				.addParam("password", password)
				.setCallback(new LoginCallback2(this, dialog, phone, password))
				.setParser(new JsonResponseParser(new LoginTypeToken2(this)))
				.execute();
	}
}
