/*
 * Shared SMS-code verification screen for four password flows. The "handleType" string extra (0 to
 * 3, empty meaning 0) sets the title and the opType sent with the code request; type 2 also shows
 * a trade-password field. Tapping get-code starts a 60 second countdown, disables the button and
 * requests an SMS. Submit either sends the code together with the new trade password (type 2) or
 * validates the code alone. An SmsObserver registered in onCreate is given codeEdit and watches
 * the SMS provider; onDestroy cancels the timer and unregisters the observer, so the two calls
 * stay paired.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.quanoza.app.utils.SmsObserver;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.HqTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NewUserVerificationActivity extends BaseActivity implements View.OnClickListener {

    // 验证页面公用页面，根据 handleType 判断是：(0：忘记登录密码 , 1 : 修改登录密码, 2 : 设置交易密码 ,3: 修改交易密码)

    @ViewInject(R.id.new_user_verification_title)
    HqTitle titleView;

    @ViewInject(R.id.ll_left_title)
    LinearLayout backLayout;

    @ViewInject(R.id.new_user_verification_set_tradpw_ll)
    LinearLayout setTradePwLayout;

    @ViewInject(R.id.new_user_verification_tradepw)
    EditText tradePwEdit;

    @ViewInject(R.id.new_user_verification_phone)
    TextView phoneText;
    @ViewInject(R.id.new_user_verificaiton_getcode)
    TextView getCodeButton;
    @ViewInject(R.id.new_user_verificaiton_writecode)
    EditText codeEdit;
    @ViewInject(R.id.new_user_verificaiton_submit)
    TextView submitButton;

    String phone;
    /**
     * Starts at -1 and is replaced in initData; a parsed value outside 0 to 3 matches no case and
     * leaves the title and opType unset.
     */
    int handleType = -1;
    /**
     * Set true for type 3 and false for type 2; types 0 and 1 leave it false.
     */
    boolean isTradePwMode = false;  // 是否为修改交易密码

    private CountDownTimer countDownTimer;

    private SmsObserver smsObserver; //监听短信变化
    /**
     * Sent as "opttype" with the SMS request: "LoginPwd" for types 0 and 1, "TradingPwd" for 2 and
     * 3, and null if no case matched.
     */
    private String opType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_verification_activity);
        // Injection must come before initData and before codeEdit is handed to the observer, since
        // both use injected views.
        ViewUtils.inject(this);
        initData();
        //注册短信变化监听
        smsObserver = new SmsObserver(this, new Handler(), codeEdit);
        // With notifyForDescendants set to true, changes under any child URI of the SMS provider
        // also reach the observer.
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only after get-code has been tapped, hence the null check.
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		//注销短信变化监听
	   	this.getContentResolver().unregisterContentObserver(smsObserver);
	}


	private void initData(){
        phone = getIntent().getStringExtra("phone");
        phoneText.setText(StringUtils.formatPhone(phone));

        String handleTypeStr = getIntent().getStringExtra("handleType");
        // An absent or empty extra becomes "0", and a non-numeric string makes parseInt throw
        // NumberFormatException. Example: ProcessSafe passes "2", which gives the trade-password
        // setup flow.
        handleType = Integer.parseInt(StringUtils.isEmpty(handleTypeStr) ? "0" :handleTypeStr );

        switch (handleType) {
            case 0:
                titleView.titleView.setText("找回登录密码");
                opType = "LoginPwd";
                break;
            case 1:
                titleView.titleView.setText("修改登录密码");
                opType = "LoginPwd";
                break;
            case 2:
                setTradePwLayout.setVisibility(View.VISIBLE);
                titleView.titleView.setText("设置交易密码");
                opType = "TradingPwd";
                isTradePwMode = false;
                break;
            case 3:
                titleView.titleView.setText("修改交易密码");
                opType = "TradingPwd";
                isTradePwMode = true;
                break;
        }

        backLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 验证短信验证码
     */
    private void verifyCode(final String randCode) {
        // Sends the phone as "cell" and the code as "rand", parsed into BaseBean;
        // VerificationCallback gets the activity and the loading dialog.
        Dialog dialog = DialogUtils.createLoadingDialog(this);
        new RequestBuilder<>(this)
                .url(ApiUrls.VALIDATE_RAND_URL)
                .resultType(BaseBean.class)
                .param("cell", phone)
                .param("rand", randCode)
                .callback(new VerificationCallback(this,dialog))
                .execute();
    }


    /*
     * 发送短信
    */
    private void sendSmsCode() {
        // The phone goes out as "userName" together with opType; VerificationResendCallback
        // handles the reply without a loading dialog.
        new RequestBuilder<>(this)
                .url(ApiUrls.BASIC_FORGET_PWD_URL)
                .resultType(BaseBean.class)
                .param("userName", phone)
                .param("opttype",opType)
                .callback(new VerificationResendCallback(this))
                .execute();
    }


    /**
     * 开始验证码计时
     */
    public void startCountDown(){
        // 60000 ms in total with a tick every 1000 ms gives 60 ticks. Each call replaces the field
        // with a new timer, and onClick disables the button right after, so repeated taps cannot
        // start overlapping timers while one runs.
        countDownTimer = new VerificationCountdownTimer(this,60000, 1000); //60*1000,1000:每隔1s刷新一次
        countDownTimer.start();
    }

    /**
     * 恢复取验证码计时
     */
    final void resetGetCodeButton() {
        // Cancelling first stops the timer from firing further callbacks after the button is
        // restored below.
        if(countDownTimer !=null){
            countDownTimer.cancel();
        }
        getCodeButton.setText("重新获取");
        getCodeButton.setEnabled(true);
        getCodeButton.setBackgroundResource(R.drawable.phone_code_bk);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_title:
                finish();
                break;
            case R.id.new_user_verificaiton_getcode:
                // The countdown and the disabling happen before the request is sent and only when
                // the network check passes; offline taps just show a toast.
                if(AppContext.getInstance().isNetworkAvailable()) {
                    startCountDown();
                    getCodeButton.setEnabled(false);
                    getCodeButton.setBackgroundResource(R.drawable.phone_code_bk_none);
                    sendSmsCode();
                }else {
                	ToastUtils.show(this, "网络不给力");
                }
                break;
            case R.id.new_user_verificaiton_submit:
                if(AppContext.getInstance().isNetworkAvailable()) {
                    String code = codeEdit.getText().toString();
                    // An empty code stops here with a toast, and no request is made.
                    if(StringUtils.isEmpty(code)){
                    	ToastUtils.show(this, "请输入验证码!");
                        return;
                    }

                    // Only type 2 reads the new-password field, which initData made visible for
                    // that type alone.
                    if(handleType == 2){ // 设置交易密码
                        String newPwd = tradePwEdit.getText().toString();
                        if(StringUtils.isEmpty(newPwd)){
                        	ToastUtils.show(this, "请设置密码!");
                            return;
                        }
                        submitTradePassword(newPwd, code);
                    }else{  //验证验证码
                        verifyCode(code);
                    }
                }else {
                	ToastUtils.show(this, "网络不给力");
                }
                break;

        }
    }


    /**
     *  // 设置交易密码
     * @param password
     * @param code
     */
    private void submitTradePassword(String password, String code){
        // The password is sent as "password" and the SMS code as "cellcode"; the phone is not part
        // of this request.
        Dialog dialog = DialogUtils.createLoadingDialog(this);
        new RequestBuilder<>(this)
                .url(ApiUrls.SET_TRADE_PWD_URL)
                .resultType(BaseBean.class)
                .param("password", password)
                .param("cellcode",code)
                .callback(new TradePwCallback(this,dialog))
                .execute();
    }


}
