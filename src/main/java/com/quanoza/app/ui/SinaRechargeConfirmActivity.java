/*
 * Confirms a bank-card recharge with an SMS code: it shows the masked phone number and card, lets
 * the user request a new code, and submits the typed code with the order id. The data arrives as a
 * SinaRechargeBean in the "rechargebean" extra. requestCode posts the recharge, confirmRecharge
 * verifies the code, and queryOrder fetches the order status, each through a callback class built
 * with this activity. Two CountDownTimer2 instances are shared state: codeTimer drives the resend
 * countdown and delayTimer the order-timeout wait. onDestroy cancels both so neither keeps running
 * after the activity is gone.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.CountDownTimer2;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 新浪支付重新获取短信验证码参数
 */
public class SinaRechargeConfirmActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.pay_btn)
	TextView payButton;
	@ViewInject(R.id.payconfirm_getcode)
	TextView getCodeView;
	@ViewInject(R.id.payconfirm_phone)
	TextView phoneView;
	@ViewInject(R.id.payconfirm_bank)
	TextView bankView;
	@ViewInject(R.id.payconfirm_code_et)
	EditText codeEdit;
	CountDownTimer2 codeTimer;
	private CountDownTimer2 delayTimer;
	String amount;
	String orderId;
	Dialog dialog;
	private String bankCardId;
	private String ucid;
	private String userCell;
	private int retryCount = 0;
	private boolean codeSent = false;
	private int[][] buttonStyles = new int[][] {
			new int[] { R.drawable.rectangle_circle_buy_btn_yellow,
					R.drawable.rectangle_layout_light_yellow },
			new int[] { R.color.white, R.color.cf_bg_lightgray_color } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payconfirm);
		initViews();
		// A code is treated as already sent on entry, so the resend button starts disabled and the
		// countdown runs for just under 60 seconds (59999 ms) with a 1000 ms interval.
		setCodeButtonState(true);
		startCountdown(60 * 1000 - 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (codeTimer != null) {
			codeTimer.cancel();
		}
		if (delayTimer != null) {
			delayTimer.cancel();
		}
	}

	private void initViews() {
		ViewUtils.inject(this);
		SinaRechargeBean bean = (SinaRechargeBean) this
				.getIntent().getSerializableExtra("rechargebean");
		amount = bean.getRecharge_amount();
		orderId = bean.getOrder_id();
		bankCardId = bean.getBankCardId();
		ucid = bean.getUcid();
		// Stored phone number, shown only when the bean carries no cell of its own.
		userCell = AppContext.getInstance().getProperty("cell", "").toString();

		if (StringUtils.isEmpty(bean.getCell())) {
			phoneView.setText(StringUtils.formatPhone(userCell));

		} else {
			phoneView.setText(StringUtils.formatPhone(bean.getCell()));
		}

		if (bean != null) {
			bankView.setText(bean.getBankName() + " " + "尾号"
					+ bean.getEndNumber());
		}

		codeEdit.addTextChangedListener(new RechargeInputWatcher(
				this));
		// Set after the watcher is attached, so the watcher sees the empty starting text.
		codeEdit.setText("");
		leftTitleLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payconfirm_getcode: {
			requestCode();
			break;
		}
		case R.id.pay_btn: {
			// The code format is checked before the order id, so a malformed code is reported even
			// when no order exists yet.
			if (!StringUtils.isVerifyCode(codeEdit.getText().toString())) {
				ToastUtils.show(this, "请输入正确的手机验证码");
				break;
			}
			if (TextUtils.isEmpty(orderId)) {
				ToastUtils.show(this, "请先获取验证码");
				break;
			}
			confirmRecharge("");
			break;
		}
		case R.id.ll_left_title: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	private void requestCode() {
		Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		// Disables the resend button before the request goes out, so it cannot be tapped again
		// until something re-enables it.
		setCodeButtonState(true);
		new RequestBuilder<>(this)
				.post(ApiUrls.RECHARGE_URL)
				.dialog(loadingDialog)
				.flags(257)
				.param("amount", amount)
				.param("bankcardId", bankCardId)
				.param("ucid", ucid)
				.callback(new SinaOrderCallback(this))
				.parser((new JsonResponseParser(
						new SinaOrderTypeToken(this)))).execute();

	}

	public void confirmRecharge(String randomKey) {
		new RequestBuilder<BaseBean>(this)
				.post(ApiUrls.VERIFY_RECHARGE_ALT_URL)
				.dialog(DialogUtils.createLoadingDialog(this))
				.flags(257)
				.param("code", codeEdit.getText().toString())
				.param("orderId", orderId).callback(new SinaPayStartCallback(this))
				.beanClass(BaseBean.class).execute();
	}

	public void queryOrder() {
		new RequestBuilder<>(this)
				.get(ApiUrls.QUERY_ORDER_STATUS_URL)
				.flags(257)
				.flags(257)
				.param("orderId", orderId).callback(new RechargeStatusCallback(this))
				.parser((new JsonResponseParser(
						new RechargeStatusTypeToken(this)))).execute();

	}

	@Override
	public void finish() {
		dismissDialog();
		super.finish();
	}

	public void startTimeout(String flag) {
		// Only a non-empty flag starts the order-timeout timer, for 20000 ms; an empty flag leaves
		// any running timer untouched.
		if (!StringUtils.isEmpty(flag)) {
			startErrorTimer(20000);
		}

	}

	void stopTimer(ApiResponse payResult) {
		if (delayTimer != null) {
			delayTimer.cancel();
		}

	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void startErrorTimer(long during) {
		// Any running timeout timer is cancelled first, so each call replaces the previous one and
		// at most one stays live.
		if (delayTimer != null) {
			delayTimer.cancel();
		}
		delayTimer = new OrderTimeoutTimer(this, during, 3000);
		delayTimer.start();
	}

	/**
	 * 启动获取验证码计时器
	 */
	public void startCountdown(long during) {
		// Cancels the previous countdown, so only the newest one keeps running after a restart.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
		codeTimer = new ResendCodeTimer(this, during, 1000);
		codeTimer.start();
	}

	void setCodeButtonState(boolean disabled) {

		if (disabled) {
			// codeSent records the disabled state. resetCodeButton acts only while it is false,
			// and the else branch clears it before calling, so that call always restores the
			// button.
			codeSent = true;
			getCodeView.setEnabled(false);
			getCodeView.setBackgroundResource(R.drawable.rectangle_gray_btn);
		} else {
			codeSent = false;
			resetCodeButton();
		}

	}

	private void resetCodeButton() {
		if (!codeSent) {
			getCodeView.setText(R.string.regist_get_code);
			getCodeView.setEnabled(true);
			getCodeView.setBackgroundResource(R.drawable.rectangle);
		}
	}

	final void updateButtonState() {

		// Whitespace-only input counts as empty, so "  " leaves the pay button disabled.
		if (TextUtils.isEmpty(codeEdit.getText().toString()
				.trim())) {
			applyButtonStyle(payButton, buttonStyles, false);
		} else {
			applyButtonStyle(payButton, buttonStyles, true);

		}
	}

	// styles[0] holds the backgrounds, styles[1] the text colors; index 0 is the enabled look
	private void applyButtonStyle(TextView button, int[][] styles,
			boolean enabled) {
		// For enabled false the index is 1, which gives the light-yellow layout background and the
		// light-gray text colour; true gives index 0, the yellow button drawable and white text.
		int index = enabled ? 0 : 1;
		button.setBackgroundResource(styles[0][index]);
		button.setEnabled(enabled);
		button.setTextColor(getResources().getColor(styles[1][index]));
	}

	protected String pendingText;

}
