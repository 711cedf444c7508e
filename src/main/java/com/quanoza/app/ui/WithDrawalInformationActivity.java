/*
 * Shows the details of one withdrawal record, taken from the WithdrawalBean passed as the
 * "withbean" extra. onCreate inflates the layout, lets ViewUtils fill the @ViewInject fields, then
 * bindData copies the bean's values into those views and the close row gets its listener last.
 * Injection has to run before bindData, because the view fields stay null until ViewUtils.inject
 * fills them.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.WithdrawalBean;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 提现详情: one withdrawal of the records, from the "withbean" extra HandleActivity builds.
 */
public class WithDrawalInformationActivity extends BaseActivity {

	/** Review states of a withdrawal (confirmstatus 0 to 4). */
	private static final String[] STATUS_NAMES = { "未审核", "审核成功等待打款", "已打款", "审核失败", "提现失败" };

	@ViewInject(R.id.ll_right_title)
	LinearLayout closeLayout;
	@ViewInject(R.id.withinfor_status)
	private TextView statusText;
	@ViewInject(R.id.withinfor_ordernum)
	private TextView orderNumText;
	@ViewInject(R.id.withinfor_withdate)
	private TextView dateText;
	@ViewInject(R.id.withinfor_withmoney)
	private TextView amountText;
	@ViewInject(R.id.withinfor_handlemoney)
	private TextView feeText;
	@ViewInject(R.id.withinfor_realimoney)
	private TextView realAmountText;
	/**
	 * The real-amount row and its divider line are hidden together, so no stray line is left when
	 * the row is gone.
	 */
	@ViewInject(R.id.withinfor_information_realmoney_ll)
	private LinearLayout realAmountLayout;
	@ViewInject(R.id.withinfor_information_realmoney_line)
	private View realAmountLine;
	@ViewInject(R.id.withinfor_bankname)
	private TextView bankNameText;
	@ViewInject(R.id.withinfor_banknum)
	private TextView bankNumText;
	@ViewInject(R.id.withinfor_nextdate)
	private TextView nextDateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawal_information);
		ViewUtils.inject(this);
		// The intent must carry the "withbean" extra, because bindData reads the bean with no null
		// check.
		bindData((WithdrawalBean) getIntent().getSerializableExtra("withbean"));
		closeLayout.setOnClickListener(new WithDrawalInfoCloseListener(this));
	}

	private void bindData(WithdrawalBean bean) {
		// confirmstatus arrives as a string, and parseInt throws on text that is not a whole
		// number. A number outside 0 to 4 leaves the status blank instead of indexing past the
		// array: "2" shows 已打款, while "7" shows nothing.
		int status = Integer.parseInt(bean.getConfirmstatus());
		statusText.setText(status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
		orderNumText.setText(bean.getTradeRecordId());
		dateText.setText(bean.getDate());
		amountText.setText(bean.getUserWithdrawAmountString());
		// The fee and the real amount are shown as Double.toString gives them, so a fee of 2 reads
		// "2.0", not "2.00".
		feeText.setText(Double.toString(bean.getUserAfford()));
		realAmountText.setText(Double.toString(bean.getRealWithdraw()));
		// A refused or failed withdrawal pays nothing out, so it has no real amount.
		if (status == 3 || status == 4) {
			realAmountLayout.setVisibility(View.GONE);
			realAmountLine.setVisibility(View.GONE);
		}
		bankNameText.setText(bean.getBankName());
		// The card number goes through StringUtils.formatBankNum instead of being shown raw.
		bankNumText.setText(StringUtils.formatBankNum(bean.getBankNum()));
		nextDateText.setText(bean.getNextdate());
	}
}
