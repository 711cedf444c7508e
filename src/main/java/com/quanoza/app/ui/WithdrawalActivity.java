/*
 * Withdraws part of the available balance to a bank card. onCreate injects the views, then
 * initViews chooses the card from the intent, and loadBalance and loadCoupons start the requests
 * whose callbacks fill balance and coupons. A bound card from "quickBean" or "rechargeBean" is
 * fixed; otherwise the user picks one from WithdrawalBankList, and the result comes back through
 * onActivityResult. setBank is the one place that stores the card and switches between the two
 * card rows. submitWithdrawal checks the card, amount and trade password before it posts the
 * withdrawal.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.BankBean;
import com.quanoza.app.bean.CouponListBean;
import com.quanoza.app.bean.MyBankBean;
import com.quanoza.app.bean.QuickBankItemBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.bean.WithdrawalBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.AppDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 提现: withdraws an amount of the available balance to a bank card. The card is the bound one
 * passed in ("quickBean" or "rechargeBean"), or else one picked from WithdrawalBankList.
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_right_title)
	LinearLayout backLayout;

	@ViewInject(R.id.withdrawal_frame_account_balance)
	TextView accountBalance;

	@ViewInject(R.id.withdrawal_select_bank_ll)
	LinearLayout selectBankLayout;

	@ViewInject(R.id.withdrawal_frame_bankname)
	TextView bankNameView;

	@ViewInject(R.id.withdrawal_frame_banknum)
	TextView bankNumView;

	@ViewInject(R.id.withdrawal_quick_bank_ll)
	LinearLayout quickBankLayout;

	@ViewInject(R.id.withdrawal_quick_bankname)
	TextView quickBankNameView;

	@ViewInject(R.id.withdrawal_quick_banknum)
	TextView quickBankNumView;

	@ViewInject(R.id.withdrawal_getmoney_et)
	EditText amountEdit;

	@ViewInject(R.id.with_predict_money)
	TextView predictMoney;

	@ViewInject(R.id.withdrawal_coupon_ll)
	LinearLayout couponLayout;

	@ViewInject(R.id.withdrawal_coupon_cb)
	CheckBox couponCheck;

	@ViewInject(R.id.withdrawal_tradepw_et)
	EditText tradePwEdit;

	@ViewInject(R.id.withdrawal_frame_nextbtn)
	TextView nextButton;

	/** The available balance, as loaded by WithdrawalAccountCallback. */
	float balance;
	ArrayList<CouponListBean> coupons;
	/** The first coupon the user holds; ucid is it while the coupon box is checked, else null. */
	String userCouponId;
	String ucid;

	/**
	 * The card withdrawn to, with its name and number copied out by setBank. bankBean stays null
	 * until a card is chosen, and while it is null submitWithdrawal stops at its first check.
	 */
	BankBean bankBean;
	String bankName;
	String bankNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawal_frame);
		ViewUtils.inject(this);
		initViews();
		loadBalance();
		loadCoupons();
	}

	private void initViews() {
		// MyAccountFragment passes the balance it shows; it stays until the loaded one replaces it.
		String feeMoney = getIntent().getStringExtra("feeMoney");
		if (!StringUtils.isEmpty(feeMoney)) {
			accountBalance.setText(feeMoney);
		}
		// A bound quick-pay card takes precedence over the recharge bean. Only the first card in
		// its list is used, copied field by field into a BankBean.
		QuickBankItemBean quickBean = (QuickBankItemBean) getIntent().getSerializableExtra("quickBean");
		SinaRechargeBean rechargeBean = (SinaRechargeBean) getIntent().getSerializableExtra("rechargeBean");
		if (quickBean != null && quickBean.isHasBind() && quickBean.getBankcardList().size() > 0) {
			MyBankBean card = quickBean.getBankcardList().get(0);
			BankBean bank = new BankBean();
			bank.id = card.getId();
			bank.userId = card.getUserId();
			bank.bankType = card.getBankType();
			bank.province = card.getProvince();
			bank.city = card.getCity();
			bank.number = card.getNumber();
			bank.name = card.getName();
			bank.channelName = card.getChannelName();
			bank.branch = card.getBranch();
			bank.image = card.getImage();
			setBank(bank, true);
		} else if (rechargeBean != null && !StringUtils.isEmpty(rechargeBean.getBankCardId())) {
			// The recharge bean carries fewer card fields, so userId, bankType, province, name and
			// image stay unset. parseLong throws if the card id is not a whole number.
			BankBean bank = new BankBean();
			bank.id = Long.parseLong(rechargeBean.getBankCardId());
			bank.channelName = rechargeBean.getBankName();
			bank.number = rechargeBean.getEndNumber();
			bank.city = rechargeBean.getCity();
			bank.branch = rechargeBean.getBranch();
			setBank(bank, true);
		}

		backLayout.setOnClickListener(this);
		selectBankLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		amountEdit.addTextChangedListener(new WithdrawalAmountWatcher(this));
		couponCheck.setOnCheckedChangeListener(new WithdrawalCheckedListener(this));
	}

	/** The card withdrawn to; a bound card shows in its own row and can't be changed here. */
	private void setBank(BankBean bank, boolean bound) {
		bankBean = bank;
		bankName = bank == null ? null : bank.channelName;
		bankNum = bank == null ? null : bank.number;
		// Exactly one of the two card rows is visible: the quick row for a bound card, the
		// selectable row for any other card.
		selectBankLayout.setVisibility(bound ? View.GONE : View.VISIBLE);
		quickBankLayout.setVisibility(bound ? View.VISIBLE : View.GONE);
		if (bound) {
			quickBankNameView.setText(bankName);
			quickBankNumView.setText("尾号" + StringUtils.getTailNumber(bankNum));
		} else {
			// With no card, the row prompts for one and the number is blank, as happens after the
			// card-edit case in onActivityResult.
			bankNameView.setText(bank == null ? "请选择银行卡" : bankName);
			bankNumView.setText(bank == null ? "" : StringUtils.formatBankNum(bankNum));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_right_title:
			finish();
			// The exit animation is set right after finish so that it replaces the default
			// transition.
			overridePendingTransition(R.anim.go_out_alpha, R.anim.go_out_y);
			break;
		case R.id.withdrawal_select_bank_ll:
			// Request code 1 tells onActivityResult to take the picked card from the result.
			startActivityForResult(new Intent(this, WithdrawalBankList.class), 1);
			break;
		case R.id.withdrawal_frame_nextbtn:
			submitWithdrawal();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick keeps the current card, and data is only read on RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			// The picked card goes into the selectable row, so it can still be changed. A missing
			// extra gives null, which brings back the prompt.
			BankBean picked = data.getParcelableExtra("bankBean");
			setBank(picked, false);
			break;
		case 2:
			// The card was edited: it is picked again from the list, which has its new city and branch.
			setBank(null, false);
			break;
		default:
			break;
		}
	}

	private void submitWithdrawal() {
		// The checks run in order: card, amount, password, then whether the card is complete. The
		// first check that fails shows its toast and stops the submission. parseFloat throws on
		// text that is not a number, and "0" is refused as if the field were empty.
		String amount = amountEdit.getText().toString().trim();
		String tradePw = tradePwEdit.getText().toString().trim();
		if (bankBean == null) {
			ToastUtils.show(this, "请选择银行卡!");
			return;
		}
		if (StringUtils.isEmpty(amount) || Float.parseFloat(amount) <= 0) {
			ToastUtils.show(this, "请输入提现金额!");
			return;
		}
		if (StringUtils.isEmpty(tradePw)) {
			ToastUtils.show(this, "请输入交易密码!");
			return;
		}
		// A card without its city or branch is completed first.
		if (StringUtils.isEmpty(bankBean.city) || StringUtils.isEmpty(bankBean.branch)) {
			showPerfectBankDialog();
			return;
		}
		// The same loading dialog goes to the request and to WithdrawalCallback. The amount is
		// sent as typed, the card by its id, and ucid only when it is non-empty; otherwise null is
		// sent.
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this).setPostUrl(ApiUrls.WITHDRAW_URL).setDialog(dialog)
				.addParam("amount", amount)
				.addParam("tradePassword", tradePw)
				.addParam("bankcardId", Long.toString(bankBean.id))
				.addParam("ucid", StringUtils.isEmpty(ucid) ? null : ucid)
				.setCallback(new WithdrawalCallback(this, dialog))
				.setResultClass(WithdrawalBean.class)
				.execute();
	}

	private void loadBalance() {
		// Each load builds its own loading dialog and passes it to its callback, which parses the
		// reply through the given type token.
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this).setUrl(ApiUrls.ACCOUNT_URL)
				.setCallback(new WithdrawalAccountCallback(this, dialog))
				.setParser(new JsonResponseParser(new WithdrawalAccountTypeToken(this)))
				.execute();
	}

	/** Withdrawal coupons (type 7); the first one can be used on this withdrawal. */
	private void loadCoupons() {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		// The coupons are requested with couponType "7", and the parsed list goes to
		// CouponListCallback2.
		new RequestBuilder<>(this).get(ApiUrls.COUPON_BY_TYPE_URL)
				.addParam("couponType", "7")
				.setCallback(new CouponListCallback2(this, dialog))
				.setParser(new JsonResponseParser(new CouponListTypeToken3(this)))
				.execute();
	}

	/** "我知道了" only closes the dialog; "去完善" opens the card for editing. */
	private void showPerfectBankDialog() {
		// A new dialog is built for each incomplete-card attempt, and both buttons get it so that
		// either one can close it.
		Dialog dialog = new AppDialog(this, R.style.MyDialog_Theme);
		dialog.setContentView(R.layout.perfect_bankinfo_dialog);
		dialog.findViewById(R.id.perfect_bankinfo_dialog_know).setOnClickListener(
				new DismissDialogClickListener2(this, dialog));
		dialog.findViewById(R.id.perfect_bankinfo_dialog_gocomit).setOnClickListener(
				new EditBankClickListener2(this, dialog));
		dialog.show();
	}
}
