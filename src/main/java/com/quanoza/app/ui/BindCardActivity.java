/*
 * Binds a bank card in two steps. The get-code button validates bank, city, branch, card number
 * and phone, greys itself out and posts them to ADD_BANKCARD_URL with SendCodeCallback. The bind
 * button then sends the typed code with orderId and cellPhone to VERIFY_BIND_URL through
 * BindCardResultCallback2. Bank and city come from picker activities, and an optional "dataMap"
 * extra pre-fills the form. The class never assigns orderId itself, so verification stays blocked
 * until it is set from outside.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.CountDownTimer2;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

public class BindCardActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_left_title)
	LinearLayout titleBackLayout;
	@ViewInject(R.id.bind_card_btn)
	TextView bindCardButton;
	@ViewInject(R.id.bindcard_bank_ll)
	LinearLayout bankLayout;

	@ViewInject(R.id.bindcard_bank_name)
	TextView bankNameView;
	@ViewInject(R.id.bindcard_city_ll)
	LinearLayout cityLayout;
	@ViewInject(R.id.bindcard_city_name)
	TextView cityNameView;

	@ViewInject(R.id.bindcard_card_number)
	EditText cardNumberEdit;
	@ViewInject(R.id.bindcard_card_branch)
	EditText subBranchEdit;

	@ViewInject(R.id.bingcard_phone)
	EditText phoneEdit;
	@ViewInject(R.id.bingcard_getcode)
	TextView getCodeButton;

	@ViewInject(R.id.bingcard_code)
	EditText codeEdit;

	@ViewInject(R.id.bindbank_clickhere)
	TextView clickHereView;

	@ViewInject(R.id.bindcard_info)
	TextView infoView;

	@ViewInject(R.id.bind_card_top_tips)
	TextView topTipsView;

	private CountDownTimer2 countDownTimer;
	private boolean codeSending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_layout);
		initViews();
	}

	private void initViews() {
		ViewUtils.inject(this);
        
		cardNumberEdit.addTextChangedListener(new BankNumberWatcher());
		topTipsView.setText(Html
				.fromHtml("绑定成功后，该卡将成为您唯一用于充值和提现的银行卡。 <font color='#ff4747'>查看限额说明></font>"));

		titleBackLayout.setOnClickListener(this);
		bindCardButton.setOnClickListener(this);
		topTipsView.setOnClickListener(this);
		clickHereView.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		// Without a "dataMap" extra the form starts empty and every selection field stays null, so
		// get-code asks for bank and city first.
		if (getIntent().getSerializableExtra("dataMap") == null) {

			return;
		}

		@SuppressWarnings("unchecked")
		Map<String, String> dataMap = (Map<String, String>) getIntent()
				.getSerializableExtra("dataMap");
		// In the pre-fill, the bank label shows channelName and the city label only the city.
		// cardNumber and branch only seed the text fields; the requests read the fields again, so
		// user edits win.
		channelName = dataMap.get("channelName");
		channelCode = dataMap.get("channelCode");
		bankName = dataMap.get("bank");
		provinceName = dataMap.get("province");
		cityName = dataMap.get("city");
		cardNumber = dataMap.get("number");
		branch = dataMap.get("branch");

		if (!TextUtils.isEmpty(channelName)) {
			bankNameView.setText(channelName);
		}
		if (!TextUtils.isEmpty(cityName)) {
			cityNameView.setText(cityName);
		}

		cardNumberEdit.setText(cardNumber);
		subBranchEdit.setText(branch);

		phoneEdit.setText(dataMap.get("cell"));

		// When a fee is present, it is substituted into the bind_card_tips string resource and the
		// info line is made visible.
		fee = dataMap.get("fee");
		if (!TextUtils.isEmpty(fee)) {
			infoView.setText(String.format(this.getResources().getString(
					R.string.bind_card_tips), fee));
			infoView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Package-private and not assigned in this class. Verify refuses to send while it is empty and
	 * asks for a new code instead.
	 */
	String orderId;

	String cellPhone;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_card_top_tips:
			WebActivity.start(this, "限额说明", ApiUrls.TOPUP_LIMIT_TABLE_URL);
			break;
		case R.id.bindcard_bank_ll:
			// Here request code 2 is the bank picker and 1 the city picker, the reverse of
			// BankCardActivity's constants; onActivityResult below uses the same numbers. The bank
			// picker also gets trade_type "3".
			startActivityForResult(new Intent(this, BankAllListActivity.class)
					.putExtra("trade_type", "3"), 2);
			break;
		case R.id.bindcard_city_ll:
			startActivityForResult(new Intent(this, CityAllListActivity.class),
					1);
			break;
		case R.id.bindbank_clickhere:
			startActivity(new Intent(this, AboutBankMobileActivity.class));
			break;
		case R.id.bingcard_getcode:

			// Checks run in order and stop at the first failure with a toast: bank, province,
			// city, branch (at least two characters after removing spaces, so " a " fails), card
			// number without spaces, phone present, and phone format.
			if (TextUtils.isEmpty(channelName)) {
				ToastUtils.show(this, "请选择开户银行");
				return;
			}
			if (TextUtils.isEmpty(provinceName)) {
				ToastUtils.show(this, "请选择开户城市");
				return;
			}
			if (TextUtils.isEmpty(cityName)) {
				ToastUtils.show(this, "请选择开户城市");
				return;
			}

			if (TextUtils.isEmpty(subBranchEdit.getText().toString().replace(
					" ", ""))
					|| subBranchEdit.getText().toString().replace(" ", "")
							.length() < 2) {
				ToastUtils.show(this, "开户支行不正确，请重新输入");
				return;
			}

			if (!(StringUtils.isBankCardNumber(cardNumberEdit.getText().toString()
					.replace(" ", "")))) {
				ToastUtils.show(this, "银行卡格式不正确，请重新输入");
				return;
			}

			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				ToastUtils.show(this, "请输入手机号");
				return;
			}
			if (!(StringUtils.isMobileNumber(phoneEdit.getText().toString()))) {
				ToastUtils.show(this, "手机号格式不正确，请重新输入");
				return;
			}
			submitBindRequest();
			break;
		case R.id.bind_card_btn:
			if (!(StringUtils.isVerifyCode(codeEdit.getText().toString()))) {
				ToastUtils.show(this, "请输入正确的手机验证码");
			} else if (TextUtils.isEmpty(orderId)) {
				ToastUtils.show(this, "请重新获取验证码");
			} else {
				submitVerifyRequest();
			}
			break;
		case R.id.ll_left_title:
			DialogUtils.showInterruptDialog(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results are read only for RESULT_OK with non-null data, so a cancelled picker keeps the
		// previous choice.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			cityName = data.getStringExtra("city_name");
			provinceName = data.getStringExtra("province_name");
			cityNameView.setText(cityName);
		}

		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			channelName = data.getStringExtra("card_name");
			bankName = data.getStringExtra("card_pinyin");
			// channel_code, not the pinyin, is what the bind request sends as "name".
			channelCode = data.getStringExtra("channel_code");
			bankNameView.setText(channelName);
		}
	}

	private String channelName;

	private String channelCode;

	private String bankName;

	private String provinceName;

	private String cityName;

	private String cardNumber;

	private String branch;

	/**
	 * Disables the get-code button before posting, so repeated taps cannot post again until
	 * setSendingState(false) re-enables it. The card number is sent without display spaces, and
	 * the response is parsed with SendCodeTypeToken.
	 */
	private void submitBindRequest() {
		setSendingState(true);
		new RequestBuilder<>(BindCardActivity.this)
				.url(ApiUrls.ADD_BANKCARD_URL)
				.dialog(DialogUtils.createLoadingDialog(BindCardActivity.this))
				.requestFlags(257)
				.param("province", provinceName)
				.param("city", cityName)
				.param("number",
						cardNumberEdit.getText().toString().replace(" ", ""))
				.param("cell", phoneEdit.getText().toString())
				.param("name", channelCode)
				.param("branch", subBranchEdit.getText().toString())
				.callback(new SendCodeCallback(BindCardActivity.this))
				.parser(new JsonResponseParser(new SendCodeTypeToken(
						BindCardActivity.this))).execute();
	}

	private String fee;

	/**
	 * Sends cellPhone rather than the phone field's current text, so a phone edited after
	 * requesting the code is not what gets verified.
	 */
	private void submitVerifyRequest() {
		new RequestBuilder<>(BindCardActivity.this)
				.url(ApiUrls.VERIFY_BIND_URL)
				.dialog(DialogUtils.createLoadingDialog(BindCardActivity.this))
				.requestFlags(257).param("code", codeEdit.getText().toString())
				.param("orderId", orderId).param("cell", cellPhone)
				.callback(new BindCardResultCallback2(BindCardActivity.this))
				.parser(new JsonResponseParser(new BindCardTypeToken(
						BindCardActivity.this))).execute();

	}

	/**
	 * Cancels any running timer first so only one SendCodeTimer drives the button. The new timer
	 * runs for time with a 1000L interval.
	 */
	public void startCountDown(long time) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new SendCodeTimer(this, time, 1000L);
		countDownTimer.start();

	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy so the timer stops driving this activity's views once
		// it is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * codeSending must be cleared before resetGetCodeButton, which does nothing while it is true.
	 */
	void setSendingState(boolean sending) {
		if (sending) {
			codeSending = true;
			getCodeButton.setEnabled(false);
			getCodeButton
					.setBackgroundResource(R.drawable.rectangle_gray_btn);
		} else {
			codeSending = false;
			resetGetCodeButton();
		}
	}

	private void resetGetCodeButton() {
		if (!codeSending) {
			getCodeButton.setText(R.string.regist_get_code);
			getCodeButton.setEnabled(true);
			getCodeButton.setBackgroundResource(R.drawable.rectangle);
		}
	}

	/**
	 * Uses the same grouping as BankCardActivity, applied to cardNumberEdit. For example, pasting
	 * "6222020200112233" into an empty field gives old length 0 and new 16, so formatting runs and
	 * spaces go in at 4, 9 and 14, giving "6222 0202 0011 2233". An offset of 3 against 0 old
	 * spaces moves the cursor from 16 to 19.
	 */
	class BankNumberWatcher implements TextWatcher {
		int beforeLength = 0, afterLength = 0;// 改变前的长度、改变后的长度
		boolean formatPending = false;// 是否需要插入空格
		int cursorPosition = 0;
		private char[] charBuffer;
		private StringBuffer digitsBuffer = new StringBuffer();
		int spaceCount = 0;

		@Override
		public void afterTextChanged(Editable editable) {
			if (formatPending) {
				cursorPosition = cardNumberEdit.getSelectionEnd();
				// 移除所有空格
				int i = 0;
				while (i < digitsBuffer.length()) {
					if (digitsBuffer.charAt(i) == ' ') {
						digitsBuffer.deleteCharAt(i);
					} else {
						i++;
					}
				}
				// 插入空格
				int offset = 0;
				for (int pos = 0; pos < digitsBuffer.length(); pos++) {
					// 在第4、9、14、19位插入空格
					if ((pos == 4) || (pos == 9) || (pos == 14) || (pos == 19)) {
						digitsBuffer.insert(pos, ' ');
						offset++;
					}
				}
				if (offset > spaceCount) {
					cursorPosition += (offset - spaceCount);
				}

				charBuffer = new char[digitsBuffer.length()];
				digitsBuffer.getChars(0, digitsBuffer.length(), charBuffer, 0);
				String str = digitsBuffer.toString();
				if (cursorPosition > str.length()) {
					cursorPosition = str.length();
				} else if (cursorPosition < 0) {
					cursorPosition = 0;
				}

				// Re-entry from this setText is stopped because formatPending is still true, which
				// sends the nested onTextChanged to its else branch.
				cardNumberEdit.setText(str);
				Editable etable = cardNumberEdit.getText();
				Selection.setSelection(etable, cursorPosition);
				formatPending = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeLength = s.length();
			if (digitsBuffer.length() > 0) {
				digitsBuffer.delete(0, digitsBuffer.length());
			}
			spaceCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					spaceCount++;
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			afterLength = s.length();
			digitsBuffer.append(s.toString());
			if ((afterLength != beforeLength) && (afterLength > 3) && !formatPending) {
				// 只有改变以后数字数目大于3的时候才填充空格
				formatPending = true;
			} else {
				formatPending = false;
			}
		}

	}

}
