/*
 * Account safety checklist. On every onResume it reads the auth flag, trade-password flag, user
 * name and real name from AppContext and redraws the phone, real-name and trade-password rows from
 * them. A finished step gets a done image, a hidden arrow and a disabled row. The info banner asks
 * for authentication first and asks for a trade password only once authentication is done. Tapping
 * the name row starts a pay-channel request handled by AuthCheckCallback; tapping the trade row
 * opens the verification screen in trade-password setup mode, but only when authenticated.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ProcessSafe extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.ll_left_title)
	LinearLayout backLayout;
	@ViewInject(R.id.processsafe_activity_info)
	TextView infoText;
	@ViewInject(R.id.processsafe_activity_phone_tv)
	TextView phoneText;
	@ViewInject(R.id.processsafe_activity_name_ll)
	LinearLayout nameLayout;
	@ViewInject(R.id.processsafe_activity_authen_img)
	ImageView authenImage;
	@ViewInject(R.id.processsafe_activity_name_tv)
	TextView nameText;
	@ViewInject(R.id.processsafe_activity_name_iv)
	ImageView nameArrowImage;
	@ViewInject(R.id.processsafe_activity_trade_ll)
	LinearLayout tradeLayout;
	@ViewInject(R.id.processsafe_activity_trade_img)
	ImageView tradeImage;
	@ViewInject(R.id.processsafe_activity_trade_tv)
	TextView tradeText;
	@ViewInject(R.id.processsafe_activity_trade_iv)
	ImageView tradeArrowImage;
	
	private boolean isTradePwSet;
	private String userName;
	boolean isAuthed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.processsafe_activity);
		ViewUtils.inject(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshStatus();
	}
	
	private void refreshStatus(){
		// Values from getValue are cast directly, so the stored types must be Boolean and String
		// or the casts throw ClassCastException.
		isAuthed = (Boolean) AppContext.getInstance().getValue("is_auth", false);
		isTradePwSet = (Boolean) AppContext.getInstance().getValue("is_tradpw", false);
		userName = (String)AppContext.getInstance().getValue("uname", "");
		
		// 显示用户手机号
		phoneText.setText(StringUtils.formatPhone(userName));
		// Both checks run in order. When neither step is done the authentication prompt stays,
		// because the second branch rewrites the banner only when authenticated.
		if(!isAuthed){
			infoText.setText(Html.fromHtml("为了确保您的账号安全，请先完成<font color='#ff5722'>安全认证</font>。"));
		}else{
			//禁止点击
			nameLayout.setEnabled(false);
			authenImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.authened_img));
			String realName = (String)AppContext.getInstance().getValue("real_name", "");
			nameText.setText(StringUtils.formatName(realName));
			nameArrowImage.setVisibility(View.INVISIBLE);
		}
		if(!isTradePwSet){
			if(isAuthed){
				infoText.setText(Html.fromHtml("为了确保您的账号安全，请先设置<font color='#ff5722'>交易密码</font>。"));
			}
		}else{
			tradeLayout.setEnabled(false);
			tradeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.authened_img));
			tradeText.setText("已设置");
			tradeArrowImage.setVisibility(View.INVISIBLE);
		}
		
		// Listeners are set again on each resume, replacing the previous ones.
		nameLayout.setOnClickListener(this);
		tradeLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.processsafe_activity_name_ll://进行实名认证
			startRealNameAuth();
			break;
		case R.id.processsafe_activity_trade_ll://设置交易密码
			// isAuthed holds the value read at the last resume.
			if(isAuthed){
				Intent intent3 = new Intent(this,NewUserVerificationActivity.class);
				// Passed as a string because NewUserVerificationActivity reads handleType with
				// getStringExtra and parses it; 2 selects trade-password setup.
				intent3.putExtra("handleType", "2");
				intent3.putExtra("phone", userName);
				startActivity(intent3);
				finish();
			}else{
				ToastUtils.show(this, "请先进行实名认证");
			}
			break;
		
		}

	}
	
	//实名认证
	public void startRealNameAuth(){
		// Requests PAY_CHANNEL_URL with flags 257 and parses the reply through BankTypeToken;
		// AuthCheckCallback gets the activity and the loading dialog.
		Dialog dialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<>(this)
		    .url(ApiUrls.PAY_CHANNEL_URL)
		    .flags(257)
		    .callback(new AuthCheckCallback(this,dialog))
		    .parser(new JsonResponseParser(new BankTypeToken(this)))
		    .execute();
    }


}
