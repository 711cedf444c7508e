/*
 * Lets the user set a trade password by typing it twice, checking it when the submit button is
 * tapped and posting it to the reset-trade-password endpoint. onCreate has to inflate the layout
 * and run ViewUtils.inject before setupViews, because the @ViewInject fields stay null until
 * injection. The submit button starts disabled, and each input gets its own text watcher built
 * with this activity. The request result goes to DealPwModifyCallback together with the loading
 * dialog.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 交易密码设置页面
 */
public class SecuritySetDealPwActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.security_setdealpw_title)
	HqTitle titleView;
	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.security_set_tradepw_et)
	EditText tradePwEdit;
	@ViewInject(R.id.security_set_tradepw_confirmpw)
	EditText confirmPwEdit;
	@ViewInject(R.id.security_set_tradepw_rl_tv)
	TextView tradePwHintView;
	@ViewInject(R.id.security_set_tradepw_rl_btn)
	RelativeLayout tradePwButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_setdealpw_activity);
		ViewUtils.inject(this);
		setupViews();
	}

	private void setupViews() {
		// Starts disabled, so the click branch for this button can only run once the button has
		// been enabled elsewhere.
		tradePwButton.setEnabled(false);
		tradePwButton.setOnClickListener(this);
		leftTitleLayout.setOnClickListener(this);
		tradePwEdit
				.addTextChangedListener(new DealPwWatcher(
						this));
		confirmPwEdit
				.addTextChangedListener(new DealPwConfirmWatcher(
						this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title: {
			finish();
			break;
		}

		case R.id.security_set_tradepw_rl_btn: {
			String tradePw = tradePwEdit.getText().toString();
			String conPw = confirmPwEdit.getText().toString();
			// The checks run in order and stop at the first failure: the StringUtils.isPassword
			// format rule, then equality with the confirm field, then connectivity. A request is
			// therefore sent only for a well-formed, matching pair while the network is up.
			if (!StringUtils.isPassword(tradePw)) {
				ToastUtils.show(this, getResources().getString(
						R.string.ispwinfo));
			} else if (!tradePw.equals(conPw)) {
				ToastUtils.show(this, "两次输入密码不相同，请重新输入!");

			} else if (AppContext.getInstance().isNetworkConnected()) {
				submitPassword(tradePw, conPw);
			} else {
				ToastUtils.show(this, "网络不给力");
			}
			break;
		}

		default:
			break;
		}
	}

	private void submitPassword(String password, String passwordRepeated) {
		// One dialog instance is handed both to the builder and to DealPwModifyCallback, so both
		// refer to the same dialog.
		Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<BaseBean>(this)
				.post(ApiUrls.RESET_TRADE_PWD_URL)
				.attach(this).dialog(loadingDialog).beanClass(BaseBean.class)
				.param("password", password)
				.param("passwordRepeated", passwordRepeated)
				.param("tradepass", "123456")
				.callback(new DealPwModifyCallback(this, loadingDialog))
				.execute();
	}
}
