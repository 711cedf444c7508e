/*
 * Shows one bound bank card, taken from the "bankBean" parcelable extra, first in a read-only view
 * mode and then in an edit mode where city and branch can change. The right title button moves
 * editMode from 0 to 1 and opens up the fields. A second tap in edit mode opens a confirmation
 * dialog whose buttons are handled by listener classes given this activity. The city comes from
 * CityAllListActivity, started for result with request code 1. unbindCard sends the card with the
 * edited city, province and branch to the update endpoint. bindCard sends only the card id and
 * name to the delete endpoint. Both run through RequestBuilder with a loading dialog handed to
 * their callback.
 */
package com.quanoza.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.BankBean;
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
 * 
 * 编辑银行卡信息界面
 * 
 */
public class EditBankInfoActivity extends BaseActivity implements
		OnClickListener {
	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;
	@ViewInject(R.id.edit_bank_info_title)
	HqTitle titleView;
	@ViewInject(R.id.ib_right)
	TextView rightButton;
	@ViewInject(R.id.edit_bank_info_activity_editinfo)
	LinearLayout editInfoLayout;
	private BankBean bankBean;

	@ViewInject(R.id.edit_bank_info_uname_ll)
	private LinearLayout userNameLayout;

	@ViewInject(R.id.edit_bank_info_bankname_ll)
	private LinearLayout bankNameLayout;

	@ViewInject(R.id.edit_bank_info_banknum_ll)
	private LinearLayout bankNumLayout;

	@ViewInject(R.id.edit_bank_username)
	private TextView userNameText;
	@ViewInject(R.id.edit_bank_bankname)
	private TextView bankNameText;
	@ViewInject(R.id.edit_bank_banknum)
	private TextView bankNumText;
	@ViewInject(R.id.edit_bank_city)
	private TextView cityText;
	@ViewInject(R.id.edit_bank_sub_bankname)
	private EditText subBranchEdit;
	@ViewInject(R.id.edit_bank_cancelbunding)
	private TextView cancelBindingText;

	@ViewInject(R.id.edit_bank_city_ll)
	private LinearLayout cityLayout;

	@ViewInject(R.id.edit_bank_subbanke_ll)
	private LinearLayout subBranchLayout;

	@ViewInject(R.id.edit_bank_info_rightimg)
	private ImageView rightImage;

	@ViewInject(R.id.custom_title_edit_bank_etimg_ll)
	private LinearLayout editImgLayout;
	@ViewInject(R.id.custom_title_edit_bank_ettv_ll)
	private LinearLayout editTextLayout;

	// 0: 查看模式, 1: 编辑模式
	private int editMode = 0;
	private String selectedCity;
	private String province;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		ViewUtils.inject(this);
		initData();
	}

	private void setLayout() {
		setContentView(R.layout.edit_bank_info_activity);
	}

	private void initData() {
		// The extra must be present, since its fields are read at once. province starts from the
		// card, so a save without picking a city still sends the stored province.
		bankBean = getIntent().getParcelableExtra("bankBean");
		province = bankBean.province;
		bankNameText.setText(bankBean.channelName);
		bankNumText.setText(StringUtils.maskBankNumber(bankBean.number));

		// The literal string "null" from the card is shown as an empty field for city and branch.
		cityText.setText("null".equals(bankBean.city) ? "" : bankBean.city);
		subBranchEdit.setText("null".equals(bankBean.branch) ? ""
				: bankBean.branch);

		// View mode: the city row and branch field stay disabled until the right title button
		// switches to edit mode.
		cityLayout.setEnabled(false);
		subBranchEdit.setEnabled(false);

		cityLayout.setOnClickListener(this);
		cancelBindingText.setOnClickListener(this);
		rightTitleLayout.setOnClickListener(this);
		leftTitleLayout.setOnClickListener(this);
		// The real name comes from AppContext, defaulting to an empty string, and is shown masked.
		String username = (String) AppContext.getInstance().get("real_name", "");
		userNameText.setText(StringUtils.maskName(username));
		rightButton.setTextColor(getResources().getColor(
				R.color.lock_top_fontcolor));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_bank_city_ll:
			Intent cityIntent = new Intent(this, CityAllListActivity.class);
			cityIntent.putExtra("ac_tag", "edit_bank");
			// Request code 1 is the one onActivityResult matches to read the chosen city.
			startActivityForResult(cityIntent, 1);
			break;

		case R.id.edit_bank_cancelbunding:
			// Server calls run only when the network is up; otherwise a toast reports a weak
			// network.
			if (AppContext.getInstance().isNetworkAvailable()) {
				unbindCard();
			} else {
                ToastUtils.show(
						EditBankInfoActivity.this, "网络不给力");}
			break;

		case R.id.ll_left_title:// 返回或取消
			finish();
			break;

		case R.id.ll_right_title:
			if (AppContext.getInstance().isNetworkAvailable()) {
				// The first tap enters edit mode and relabels the button, so later taps open the
				// confirmation. No shown code sets editMode back to 0.
				if (editMode == 0) {
					editMode = 1;
					rightButton.setText("解除绑定");
					cityLayout.setEnabled(true);
					subBranchEdit.setEnabled(true);
					cancelBindingText.setVisibility(View.VISIBLE);
					rightImage.setVisibility(View.VISIBLE);
					editInfoLayout.setVisibility(View.VISIBLE);
					userNameLayout
							.setBackgroundResource(R.drawable.shape_auto_select_gray);

					bankNameLayout
							.setBackgroundResource(R.drawable.shape_top_auto_select_gray);
					bankNumLayout
							.setBackgroundResource(R.drawable.shape_top_auto_select_gray);
				} else {// 解除绑定按钮
					showUnbindConfirm();
				}
			} else {
				ToastUtils.show(EditBankInfoActivity.this, "网络不给力");
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the extras must exist and carry both keys. The picked province
				// replaces the card's, and both are used by the next unbindCard.
				selectedCity = data.getExtras().getString("city_name");
				province = data.getExtras().getString("province_name");
				cityText.setText(selectedCity);
			}
			break;
		}
	}

	/**
	 * Posts only the card id and holder name to DELETE_BANKCARD_URL. The dialog is created but not
	 * shown here; it is passed on to EditBankInfoCallback.
	 */
	final void bindCard() {
		Dialog loadingDialog = DialogUtils
				.createLoadingDialog(EditBankInfoActivity.this);

		new RequestBuilder<BaseBean>(EditBankInfoActivity.this)
				.setPostUrl(ApiUrls.DELETE_BANKCARD_URL)
				.setResultClass(BaseBean.class)
				.addParam("cardid", "" + bankBean.id)
				.addParam("bankcardName", bankBean.name)
				.setCallback(
						new EditBankInfoCallback(EditBankInfoActivity.this,
								loadingDialog)).execute();
	}

	/**
	 * Sends the card id, name and number with the current on-screen city, the province field and
	 * the branch text to UPDATE_BANKCARD_URL.
	 */
	private void unbindCard() {
		Dialog loadingDialog = DialogUtils
				.createLoadingDialog(EditBankInfoActivity.this);
		new RequestBuilder<BaseBean>(EditBankInfoActivity.this)
				.setPostUrl(ApiUrls.UPDATE_BANKCARD_URL)
				.setResultClass(BaseBean.class)
				.addParam("id", "" + bankBean.id)
				.addParam("name", bankBean.name)
				.addParam("number", bankBean.number)
				.addParam("city", cityText.getText().toString())
				.addParam("province", province)
				.addParam("branch", subBranchEdit.getText().toString())
				.setCallback(
						new EditBankInfoUpdateCallback(
								EditBankInfoActivity.this, loadingDialog))
				.execute();
	}

	/**
	 * The confirm and cancel buttons get listener classes that each receive this activity.
	 */
	private void showUnbindConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				EditBankInfoActivity.this)
				.setTitle("确定解除绑定?")
				.setMessage("您确定要解除此银行卡绑定吗?")
				.setPositiveButton("确定", new EditBankInfoConfirmListener(this))
				.setNegativeButton("取消", new EditBankInfoCancelListener(this));
		builder.create().show();
	}
}
