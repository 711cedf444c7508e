/*
 * Shows the user's bound quick-pay bank card and wires the pay button to one of two listeners,
 * chosen by the "trade_type" extra (default 1). The same value picks which card-query URL is
 * called. The card data is fetched again on every onResume, so returning from another screen
 * refreshes it. QuickBankBindCallback receives the loading dialog created for each request.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.QuickBankItemBean;
import com.quanoza.app.bean.SinaRechargeBean;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyQuickBankActivity extends BaseActivity{
	@ViewInject(R.id.ll_left_title)
	LinearLayout backLayout;
	@ViewInject(R.id.myquickbank_activity_info)
	TextView infoText;
	@ViewInject(R.id.myquickbank_activity_bankll)
	LinearLayout bankLayout;
	@ViewInject(R.id.myquickbank_activity_bankimg)
	ImageView bankImage;
	@ViewInject(R.id.myquickbank_activity_bankname)
	TextView bankNameText;
	@ViewInject(R.id.myquickbank_activity_banknum)
	TextView bankNumText;
	@ViewInject(R.id.myquickbank_activity_btn)
	TextView payButton;
	
	QuickBankItemBean selectedItem;
	SinaRechargeBean rechargeInfo;
	private int tradeType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myquickbank_activity);
		// Read before initViews because both the listener choice and loadBankInfo depend on it;
		// any value other than 3 takes the LL listener and URL.
		tradeType = getIntent().getIntExtra("trade_type", 1);
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadBankInfo();
	}
	
	private void initViews(){
		ViewUtils.inject(this);
		backLayout.setOnClickListener(new QuickBankBackListener(this));
		if(tradeType==3){
			// Type 3 pairs the recharge listener with the SINA card URL chosen in loadBankInfo.
			payButton.setOnClickListener(new QuickBankRechargeListener(this));
		}else{
			payButton.setOnClickListener(new QuickBankLLListener(this));
		}
	}
	
	private void loadBankInfo(){
		String url = "";
		if(tradeType==3){
			url = ApiUrls.SINA_SELECT_CARD_URL;
		}
		else{
			url= ApiUrls.LL_SELECT_CARD_URL;
		}
        // A fresh loading dialog is created on every call, so each resume gets its own, and it is
        // passed with the activity to the callback.
        Dialog dialog = DialogUtils.createLoadingDialog(this);
	     	new RequestBuilder<>(this)
	     	    .url(url)
	     	    
	     	    .callback(new QuickBankBindCallback(this,dialog))
	     	    .parser(new JsonResponseParser(new QuickBankTypeToken2(this)))
	     	    .execute();
	}

}
