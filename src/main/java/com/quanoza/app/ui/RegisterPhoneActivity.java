/*
 * First registration step. The next button trims the typed number and checks its format locally;
 * only a valid number reaches checkPhone, which posts it to the phone-exists endpoint.
 * RegisterPhoneCheckCallback receives the number and the loading dialog and decides what comes
 * next.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.CheckPhoneBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 注册第一步：输入手机号。号码先经服务器核对是否已注册，新号码才进入验证码页面。
 */
public class RegisterPhoneActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.register_phone_activity_title)
	HqTitle titleView;

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;

	/**
	 * 手机号
	 */
	@ViewInject(R.id.register_phone_activity_phone_et)
	EditText phoneEdit;

	/**
	 * 下一步
	 */
	@ViewInject(R.id.register_phone_activity_register_tv)
	TextView registerButton;

	/**
	 * 提示信息
	 */
	@ViewInject(R.id.register_phone_activity_info_tv)
	TextView infoText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_phone_activity);
		ViewUtils.inject(this);
		leftTitleLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.register_phone_activity_register_tv:
			// Trimmed so surrounding spaces don't fail the format check; the trimmed value is also
			// what gets sent.
			String phone = phoneEdit.getText().toString().trim();
			if (StringUtils.isValidPhone(phone)) {
				checkPhone(phone);
			} else {
				// A badly formatted number never reaches the server.
				ToastUtils.show(this, "手机号格式不正确");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 核对手机号是否已注册
	 */
	private void checkPhone(String phone) {
		// The dialog goes to the callback together with the number rather than through setDialog.
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<CheckPhoneBean>(this)
				.setPostUrl(ApiUrls.PHONE_EXIST_URL).setBeanType(CheckPhoneBean.class)
				.addParam("phoneNum", phone)
				.setCallback(new RegisterPhoneCheckCallback(this, phone, dialog))
				.execute();
	}
}
