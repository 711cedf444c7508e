/*
 * Lets the user choose a bank in BankAllListActivity, type a card number, and post both to the
 * add-card endpoint. onClick starts the bank picker, and onActivityResult stores the picked bank
 * in cardName and cardPinyin. Submit first checks that a bank was chosen, then that the number
 * passes the card-number check with spaces removed. Only then does submitCard post it. The request
 * and AddBankCardCallback share one loading dialog.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Adds a card from the buy flow's card list: the bank from BankAllListActivity and the typed card
 * number. AddBankCardCallback hands RESULT_OK back to the list when the server takes the card.
 */
public class BuyAddBankCardActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code tested in onActivityResult, so only the bank picker's reply can change the
	 * chosen bank.
	 */
	private static final int REQUEST_SELECT_BANK = 1;

	@ViewInject(R.id.ll_left_title)
	LinearLayout titleBackLayout;
	@ViewInject(R.id.buy_addbankcard_username)
	TextView userNameView;
	@ViewInject(R.id.buy_addbankcard_select_bank)
	LinearLayout selectBankLayout;
	@ViewInject(R.id.buy_addbankcard_bankname)
	TextView bankNameView;
	@ViewInject(R.id.buy_addbankcard_bank_num)
	EditText bankNumEdit;
	@ViewInject(R.id.buy_addbankcard_submit_tv)
	TextView submitButton;

	/**
	 * Display name of the chosen bank; it stays null until a pick returns, and that null is what
	 * the submit check catches.
	 */
	private String cardName;
	/**
	 * Pinyin form of the bank from the picker; this, not the display name, is sent as the "name"
	 * parameter.
	 */
	private String cardPinyin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_addbankcard_activity);
		ViewUtils.inject(this);

		titleBackLayout.setOnClickListener(this);
		selectBankLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The holder's name is read from the app-wide store under "real_name", with an empty
		// string as default, and shown through StringUtils.formatName.
		userNameView.setText(StringUtils.formatName((String) AppContext.getInstance().get("real_name", "")));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_addbankcard_select_bank:
			startActivityForResult(new Intent(this, BankAllListActivity.class), REQUEST_SELECT_BANK);
			break;
		case R.id.buy_addbankcard_submit_tv:
			// The bank is checked before the number, so with both missing only the bank prompt
			// appears.
			if (StringUtils.isEmpty(cardName)) {
				ToastUtils.show(this, "请选择银行卡!");
			} else if (!StringUtils.isBankCardNumber(bankNumEdit.getText().toString().replaceAll(" ", ""))) {
				ToastUtils.show(this, "银行卡号格式不正确!");
			} else {
				submitCard();
			}
			break;
		case R.id.ll_left_title:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a null Intent leaves any earlier choice and its label as they were.
		if (requestCode == REQUEST_SELECT_BANK && resultCode == RESULT_OK && data != null) {
			cardName = data.getStringExtra("card_name");
			cardPinyin = data.getStringExtra("card_pinyin");
			bankNameView.setText(cardName);
		}
	}

	private void submitCard() {
		// One dialog is given both to the request and to the callback.
		Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this).setPostUrl(ApiUrls.ADD_BANKCARD_URL)
				.setResultClass(BaseBean.class)
				.addParam("number", bankNumEdit.getText().toString().replaceAll(" ", ""))
				.addParam("name", cardPinyin)
				.setDialog(loadingDialog)
				.setCallback(new AddBankCardCallback(this, loadingDialog))
				.execute();
	}
}
