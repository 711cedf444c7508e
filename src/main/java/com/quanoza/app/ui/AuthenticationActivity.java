/*
 * Real-name verification form: the user enters a name and an ID card number and submits them.
 * updateButtonState enables submit, colored orange-red, only while both trimmed fields are
 * non-empty and grays it out otherwise; it runs once in onCreate, and the two text watchers are
 * given this screen. With the network up, a click posts the trimmed values, and
 * AuthenticationCallback, given the values and the loading dialog, handles the reply.
 * finishWithLockSetup closes the screen and opens gesture-lock setup first when no lock is set.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 实名认证：输入真实姓名与身份证号提交。两框都有输入时提交按钮才可点击。
 */
public class AuthenticationActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;

	/**
	 * 真实姓名
	 */
	@ViewInject(R.id.authen_realName_et)
	EditText realNameEdit;

	/**
	 * 身份证号
	 */
	@ViewInject(R.id.authen_idCard_et)
	EditText idCardEdit;

	/**
	 * 提交认证
	 */
	@ViewInject(R.id.authentication_btn_tv)
	TextView submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication);
		ViewUtils.inject(this);
		leftTitleLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		realNameEdit.addTextChangedListener(new AuthenTextWatcher(this));
		idCardEdit.addTextChangedListener(new AuthenTextWatcher2(this));
		// Run once at start so the button begins gray and disabled while both fields are empty.
		updateButtonState();
	}

	/**
	 * 两框都有输入时才可提交
	 */
	void updateButtonState() {
		// Trimming makes a field of only spaces count as empty, so "  " keeps submit disabled.
		boolean enabled = realNameEdit.getText().toString().trim().length() > 0
				&& idCardEdit.getText().toString().trim().length() > 0;
		submitButton.setEnabled(enabled);
		submitButton.setBackgroundColor(getResources().getColor(
				enabled ? R.color.orangered : R.color.lightgray));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.authentication_btn_tv:
			if (AppContext.getInstance().isNetworkConnected()) {
				// The same trimmed values that updateButtonState checked are what get sent.
				submit(realNameEdit.getText().toString().trim(),
						idCardEdit.getText().toString().trim());
			} else {
				ToastUtils.show(this, "网络不给力");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交实名信息
	 */
	private void submit(String realName, String idCard) {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<BaseBean>(this)
				.setPostUrl(ApiUrls.AUTHENTICATION_URL).setBeanType(BaseBean.class)
				.addParam("realName", realName)
				.addParam("idCard", idCard)
				.setCallback(new AuthenticationCallback(this, realName, idCard, dialog))
				.execute();
	}

	/**
	 * 认证完成后关闭本页；尚未设置手势密码时接着进入手势密码设置。
	 */
	void finishWithLockSetup() {
		// startActivity comes before finish so the setup screen is launched from this one; when a
		// lock is already on, the screen just closes.
		if (!AppContext.getInstance().isLockEnabled()) {
			startActivity(new Intent(this, LockSetupActivity.class));
		}
		finish();
	}
}
