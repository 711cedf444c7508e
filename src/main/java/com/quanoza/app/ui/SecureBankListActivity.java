package com.quanoza.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.adapter.BankListAdapter;
import com.quanoza.app.bean.BankBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 我的银行卡: the user's bound cards. A card opens EditBankInfoActivity; the title's right button
 * checks the user and opens the bind form.
 */
public class SecureBankListActivity extends BaseActivity {

	@ViewInject(R.id.ll_left_title)
	LinearLayout leftTitleLayout;
	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;
	@ViewInject(R.id.lv_secure_banklist)
	ListView bankListView;

	/** The adapter keeps this list instance, so it is cleared and refilled, never replaced. */
	ArrayList<BankBean> bankList = new ArrayList<BankBean>();

	BankListAdapter bankAdapter;

	/** Set by SecureBankUserSecurityCallback from the reply's "realId". */
	boolean isAuthenticated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secure_banklist_activity);
		ViewUtils.inject(this);

		bankAdapter = new BankListAdapter(this, bankList);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new SecureBankItemClickListener(this));
		leftTitleLayout.setOnClickListener(new SecureBankCloseListener(this));
		rightTitleLayout.setOnClickListener(new SecureBankAddClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every return, so a card bound or changed on another screen shows up.
		loadBankList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An edited or deleted card (request code 2): an empty reply leaves the list as it is,
		// so it is cleared here before onResume reloads it.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			bankList.clear();
			bankAdapter.notifyDataSetChanged();
		}
	}

	private void loadBankList() {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this).setUrl(ApiUrls.BANKCARD_URL).setDialog(dialog).setRequestType(257)
				.setCallback(new SecureBankListCallback(this, dialog))
				.setParser(new JsonResponseParser(new SecureBankListTypeToken(this))).execute();
	}

	/**
	 * Asks the server whether the user's identity is verified; the reply goes to
	 * SecureBankUserSecurityCallback, which calls openAddBankPage.
	 */
	final void loadUserPhone() {
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<String>(this).setUrl(ApiUrls.USER_SECURITY_URL).setDialog(dialog)
				.setRequestType(257)
				.setCallback(new SecureBankUserSecurityCallback(this, dialog)).execute();
	}

	/**
	 * A verified user goes to the bind form; one who is not goes to ProcessSafe with both flags,
	 * as the other add-card actions do.
	 */
	final void openAddBankPage() {
		Intent intent;
		if (isAuthenticated) {
			intent = new Intent(this, BindCardActivity.class);
		} else {
			intent = new Intent(this, ProcessSafe.class);
			intent.putExtra("isauthen", false);
			intent.putExtra("istrade", (Boolean) AppContext.getInstance().get("is_tradpw", false));
		}
		startActivity(intent);
	}
}
