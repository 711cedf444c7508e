/*
 * Collects the details for adding a bank card. Bank and city come back from picker activities
 * through onActivityResult, the card number and branch are typed, and the stored real name is only
 * displayed. onClick routes taps by view id, and the bind button validates in order before posting
 * to ADD_BANKCARD_URL. The inner watcher regroups the number into blocks of four while typing, so
 * every read of that field strips spaces first. cardName, cardPinyin, cityName and provinceName
 * are set only by picker results and stay null until then.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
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

public class BankCardActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bundbankcard_frame);
		initViews();

	}
    
	private LinearLayout selectBankLayout,selectCityLayout,bankNumLayout,subBankNameLayout,titleBackLayout,bankSectionLayout;
	private RelativeLayout bindButtonLayout;
	private TextView bankNameView,cityNameView,realNameView,bankTitleView;
	private EditText bankNumEdit,subBankNameEdit;
	private Handler uiHandler,requestHandler;
	
	private void initViews() {
		Intent intent = getIntent();
		activityType = intent.getStringExtra("activitytype");
		selectBankLayout = (LinearLayout) findViewById(R.id.select_bank);
		selectCityLayout = (LinearLayout) findViewById(R.id.select_city);
		bankNumLayout = (LinearLayout) findViewById(R.id.bank_num_layout);
		subBankNameLayout = (LinearLayout) findViewById(R.id.sub_bankname_layout);
		bankNameView = (TextView) findViewById(R.id.bankname);
		cityNameView = (TextView) findViewById(R.id.cityname);
		bindButtonLayout = (RelativeLayout) findViewById(R.id.bunding_btn_ll);
		bankNumEdit = (EditText) findViewById(R.id.bank_num);
		subBankNameEdit = (EditText) findViewById(R.id.sub_bankname);
		realNameView = (TextView) findViewById(R.id.bundbk_name_tv);
		titleBackLayout = (LinearLayout) findViewById(R.id.ll_left_title);
		
		titleBackLayout.setOnClickListener(this);
		selectBankLayout.setOnClickListener(this);
		selectCityLayout.setOnClickListener(this);
		bindButtonLayout.setOnClickListener(this);
		bankNumLayout.setOnClickListener(this);
		subBankNameLayout.setOnClickListener(this);
		bankNumEdit.addTextChangedListener(new BankNumberWatcher());
		
		
		
		//获取真实姓名
		String realName = (String) AppContext.getInstance().getPreference("real_name", "");
		// The preference defaults to an empty string when absent, and the name goes through
		// StringUtils.formatName before display rather than being shown as stored.
		realNameView.setText(StringUtils.formatName(realName));
	}
	/**
	 * Request codes used by both startSelectActivity and onActivityResult. A picker's result is
	 * matched only by this value, so both switches must use these constants.
	 */
	public static final int REQUEST_SELECT_BANK = 1;
	public static final int REQUEST_SELECT_CITY = 2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_SELECT_BANK:
			if (resultCode == RESULT_OK) {
				cardName = data.getExtras().getString("card_name");
				cardPinyin = data.getExtras().getString("card_pinyin");
				bankNameView.setText(cardName);
			}
			break;
		case REQUEST_SELECT_CITY:
			if (resultCode == RESULT_OK) {
				cityName = data.getExtras().getString("city_name");
				provinceName = data.getExtras().getString("province_name");
				cityNameView.setText(cityName + "-" +  provinceName);
			}
			break;
		default:
			break;
		}
		
	}
	
	private String cardName,cardPinyin,cityName,provinceName,activityType,extraText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_bank:
			startSelectActivity(REQUEST_SELECT_BANK);
			break;
		case R.id.bank_num_layout:
			bankNumEdit.requestFocus();
			break;	
		case R.id.select_city:
			startSelectActivity(REQUEST_SELECT_CITY);
			break;
		case R.id.sub_bankname_layout:
			subBankNameEdit.requestFocus();
			break;
		// Only the first failing check is toasted, in this order: bank picked, number valid once
		// display spaces are removed, city picked, and branch valid as typed with its spaces kept.
		// The request is sent only when all four pass.
		case R.id.bunding_btn_ll:
			if (StringUtils.isEmpty(cardName)) {
				ToastUtils.show(this, "请选择银行卡!");
			}else if (!StringUtils.isBankCardNumber(bankNumEdit.getText().toString().replaceAll(" ", ""))) {
				ToastUtils.show(this, "银行卡号格式不正确!");
			}else if (StringUtils.isEmpty(cityName)) {
				ToastUtils.show(this, "请选择城市!");
			}else if (!StringUtils.isBranchName(subBankNameEdit.getText().toString())) {
				ToastUtils.show(this, "开户支行格式不正确!");
			}
			else {
				submitBindRequest();
			}
			break;
		case R.id.ll_left_title:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	
	
	private void startSelectActivity(int requestCode) {
		switch (requestCode) {
		case REQUEST_SELECT_BANK:
			Intent intent = new Intent(this, BankAllListActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case REQUEST_SELECT_CITY:
			Intent intent2 = new Intent(this, CityAllListActivity.class);
			startActivityForResult(intent2, requestCode);
			break;
		default:
			break;
		}
		
	}
	
	
	
	/**
	 * Sends the digits-only number, city and province from the city picker, the typed branch, the
	 * bank's pinyin as "name" and an explicit null "isQuick". The loading dialog made here goes to
	 * BankCardCallback together with this activity.
	 */
	private void submitBindRequest() {
		Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this).url(ApiUrls.ADD_BANKCARD_URL)
				.resultType(BaseBean.class)
				.param("number", bankNumEdit.getText().toString().replaceAll(" ", ""))
				.param("city", cityName).param("province", provinceName)
				.param("branch", subBankNameEdit.getText().toString())
				.param("name", cardPinyin).param("isQuick", null)
				.callback(new BankCardCallback(BankCardActivity.this,loadingDialog))
				.execute();
	}
	/**
	 * Groups the card number into four-digit blocks, e.g. "1234 5678 9012 3456". beforeTextChanged
	 * saves the old length and space count, onTextChanged copies the new text into digitsBuffer
	 * and decides whether formatting is due, and afterTextChanged rebuilds the text and cursor.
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
				cursorPosition = bankNumEdit.getSelectionEnd();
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
				// Each insert lengthens the buffer, so the bound grows and the indexes count the
				// spaced string. This puts a space after every fourth digit up to the twentieth,
				// and later digits stay in the last block.
				for (int pos = 0; pos < digitsBuffer.length(); pos++) {
					// 在第4、9、14、19位插入空格
					if ((pos == 4) || (pos == 9) || (pos == 14) || (pos == 19)) {
						digitsBuffer.insert(pos, ' ');
						offset++;
					}
				}
				// The cursor only moves right, by the count of new spaces: typing "5" after "1234"
				// gives "1234 5", and cursor 5 becomes 6. When spaces drop it stays put and the
				// clamp below fixes the range: deleting "5" from "1234 5" leaves "1234", and
				// cursor 5 clamps to 4.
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

				// setText re-enters this watcher while formatPending is still true. The nested
				// onTextChanged therefore takes its else branch and clears the flag, and the
				// nested afterTextChanged skips formatting.
				bankNumEdit.setText(str);
				Editable etable = bankNumEdit.getText();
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
			// An edit that keeps the length, such as overwriting one digit, does not trigger
			// regrouping.
			if ((afterLength != beforeLength) && (afterLength > 3) && !formatPending) {
				// 只有改变以后数字数目大于3的时候才填充空格
				formatPending = true;
			} else {
				formatPending = false;
			}
		}

	}
}
