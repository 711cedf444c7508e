/*
 * Ends the registration flow. Back and complete both close the screen, while the auth button first
 * queries the pay-channel endpoint. The reply is parsed with RegisterSuccessBankTypeToken and
 * handled, along with the loading dialog, by RegisterSuccessBankCallback.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 注册成功：可直接去实名认证（先查询支付通道），或完成返回。
 */
public class RegisterSuccessActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.register_success_activity_title)
	HqTitle titleView;

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;

	@ViewInject(R.id.register_success_activity_info)
	TextView infoText;

	/**
	 * 去实名认证
	 */
	@ViewInject(R.id.register_success_activity_auth_tv)
	TextView authButton;

	/**
	 * 完成
	 */
	@ViewInject(R.id.register_success_activity_complete_tv)
	TextView completeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_success_activity);
		ViewUtils.inject(this);
		leftTitleLayout.setOnClickListener(this);
		authButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
		// Back and complete share one case, so both only finish the activity.
		case R.id.register_success_activity_complete_tv:
			finish();
			break;
		case R.id.register_success_activity_auth_tv:
			checkPayChannel();
			break;
		default:
			break;
		}
	}

	/**
	 * 查询支付通道，由回调决定是否进入实名认证
	 */
	private void checkPayChannel() {
		// The dialog is handed to the callback rather than given to the request through setDialog.
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// No parameters are added; the reply is parsed into the type given by
		// RegisterSuccessBankTypeToken before the callback sees it.
		new RequestBuilder<>(this)
				.setPostUrl(ApiUrls.PAY_CHANNEL_URL).setFlags(257)
				.setCallback(new RegisterSuccessBankCallback(this, dialog))
				.setParser(new JsonResponseParser(new RegisterSuccessBankTypeToken(this)))
				.execute();
	}
}
