/*
 * Recharge card picker: a list of the user's bank cards with a footer holding add-card and next
 * buttons. The list is loaded from BANKCARD_URL on create and again after a child screen returns
 * RESULT_OK. The "amount" and "ucid" extras are kept for submitRecharge, which posts them with
 * bankCardId to the LL recharge URL. showPerfectBankDialog shows a dialog whose buttons either
 * dismiss it or go to editing the bank details.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.adapter.BankCardAdapter;
import com.quanoza.app.bean.MyBankBean;
import com.quanoza.app.bean.NotifyUrlBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.AppDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class RechageBankList extends BaseActivity{
	@ViewInject(R.id.ll_left_title)
	LinearLayout backLayout;
	@ViewInject(R.id.recharge_select_quickbklist)
	ListView bankListView;
	
	BankCardAdapter bankAdapter;
	String selectedCardId;
	String bankCardId;
	View lineView;
	MyBankBean selectedBank;
	
	String amount;
	private String ucid;
	
	/**
	 * The same list instance is given to the adapter in initViews, and onActivityResult clears it
	 * before each reload.
	 */
	List<MyBankBean> bankList = new ArrayList<MyBankBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_banklist);
		initViews();
		loadBankList();
	}
	
	private void initViews(){
		ViewUtils.inject(this);
		amount = getIntent().getStringExtra("amount");
		ucid = getIntent().getStringExtra("ucid");
		// Fetches the same view that injection already set, then attaches BankListCloseListener.
		backLayout = (LinearLayout)findViewById(R.id.ll_left_title);
		backLayout.setOnClickListener(new BankListCloseListener(this));
		View footer = LayoutInflater.from(this).inflate(R.layout.recharge_select_add_bank, null);
		lineView = LayoutInflater.from(this).inflate(R.layout.line_view, null);
		// The footer is added before setAdapter, which ListView requires for footers on older
		// Android versions.
		bankListView.addFooterView(footer);
		bankAdapter = new BankCardAdapter(this, bankList);
		bankListView.setAdapter(bankAdapter);
		
		LinearLayout addLayout =  (LinearLayout) footer.findViewById(R.id.recharge_selectbank_ll);
		TextView nextButton = (TextView) footer.findViewById(R.id.recharge_selectbank_next_btn);
		addLayout.setOnClickListener(new BankListAddCardListener(this));
		nextButton.setOnClickListener(new BankListNextListener(this));
		bankListView.setOnItemClickListener(new BankListItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Request code 1 only reloads the list. Code 2 also resets selectedBank to null and the
		// adapter position to -1, so no previously chosen card stays selected after the reload.
		switch(requestCode){
			case 1:
				if(resultCode == RESULT_OK){
					bankList.clear();
					loadBankList();
				}
				break;
			case 2:
				if(resultCode == RESULT_OK){
					bankList.clear();
					loadBankList();
					selectedBank = null;
					bankAdapter.setSelectedPosition(-1);
					bankAdapter.notifyDataSetChanged();
				}
				break;
		}
	}
	
	private void loadBankList(){
        Dialog dialog = DialogUtils.createLoadingDialog(this);
		// Uses rawUrl and passes the activity and dialog to the builder as well as to
		// BankListCallback; the flags value 257 matches the one in ProcessSafe's request.
		new RequestBuilder<>(this)
		    .rawUrl(ApiUrls.BANKCARD_URL)
		    .context(this)
		    .dialog(dialog)
		    .flags(257)
		    .callback(new BankListCallback(this,dialog))
		    .parser(new JsonResponseParser(new BankListTypeToken(this)))
		    .execute();
	}


	final void submitRecharge(){
        Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this)
		    .url(ApiUrls.LL_RECHARGE_URL)
		    .resultType(NotifyUrlBean.class)
		    .param("amount", amount)
		    .param("bankcardId", bankCardId)
		    .param("ucid", StringUtils.isEmpty(ucid)?null:ucid)
		    .callback(new BankListLLPayCallback(this,dialog))
		    .execute();
	}
	
	public void showPerfectBankDialog(){
		// Uses AppDialog with the MyDialog_Theme style; both button listeners get the dialog
		// instance along with the activity.
		Dialog dialog = new AppDialog(this,R.style.MyDialog_Theme);
		dialog.setContentView(R.layout.perfect_bankinfo_dialog);
		TextView knowBtn = (TextView)dialog.findViewById(R.id.perfect_bankinfo_dialog_know);
		TextView gocommit = (TextView)dialog.findViewById(R.id.perfect_bankinfo_dialog_gocomit);
		knowBtn.setOnClickListener(new DialogDismissListener(this, dialog));
		gocommit.setOnClickListener(new EditBankClickListener(this, dialog));
		dialog.show();
	}

}
