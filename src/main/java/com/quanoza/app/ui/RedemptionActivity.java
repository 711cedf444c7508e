/*
 * Lets the user redeem part of a held product amount. init reads the held amount, rate, hint and
 * product id from extras and shows the held amount as a whole number. Tapping redeem checks the
 * entered amount and trade password against the held amount and the network state. It then opens a
 * confirmation dialog whose confirm listener receives the password and amount. submitRedemption
 * posts these with the product id and hands the response to RedemptionCallback. The top-right area
 * finishes the screen with an exit animation.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 赎回面板
 * 
 */
public class RedemptionActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.redemption_activity_cureent_fene_tv)
	private TextView currentFeneText;					// 当前持有份额

	@ViewInject(R.id.redemption_activity_write_fene_et)
	private EditText writeFeneEdit; 					// 输入份数

	@ViewInject(R.id.redemption_activity_tradepw_et)
	private EditText tradePswEdit; 						// 交易密码

	@ViewInject(R.id.redemption_activity_shuhui_btn)
	private TextView redeemButton;

	/**
	 * 当前份额,控件显示金额
	 */
	private String redemptionMoney;
	
	/**
	 * Read from the "percent" extra, where a missing value gives 0. When it is 0, the dialog text
	 * falls back to a fixed rate.
	 */
	private long percent;			//年化收益率
	
	private String productId;		//产品Id
	
	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;
	
	private Timer countdownTimer;
	private TimerTask countdownTask;
	private int countdownSeconds = 60;
	private SmsObserver codeObserver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redemption_activity);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		try {
			// Full-width commas are stripped so the held amount can be parsed. If the extra is
			// missing, the held amount is treated as empty.
			String extraMoney = getIntent().getStringExtra("redempMoney");
			redemptionMoney = extraMoney == null ? "" : extraMoney.replaceAll("，", "");
			percent = getIntent().getLongExtra("percent", 0);
			// 提示信息
			String hintInfo = getIntent().getStringExtra("hint");
			productId = getIntent().getStringExtra("pid");
			if (!TextUtils.isEmpty(hintInfo)) {
				writeFeneEdit.setHint(hintInfo);
			}
			// An empty amount shows as 0. A value that is not an integer, such as "1200.50",
			// shows its whole part.
			int dividend = (int) Double.parseDouble(StringUtils.isEmpty(redemptionMoney) ? "0"
					: redemptionMoney);
			String display = new StringBuilder().append(dividend).toString();
			currentFeneText.setText(display);
			redeemButton.setOnClickListener(this);
			rightTitleLayout.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		String pwd;
		String money;
		switch (v.getId()) {
		case R.id.ll_right_title:
			finish();
			overridePendingTransition(R.anim.go_out_alpha, R.anim.go_out_y);
			break;
		case R.id.redemption_activity_shuhui_btn:
			pwd = tradePswEdit.getText().toString();
			money = writeFeneEdit.getText().toString();
			// Checks run in order: empty amount, integer parse, zero, empty password, held amount,
			// network. Each check except the parse shows a toast and returns.
			int m = 0;
			if (StringUtils.isEmpty(money)) {
				ToastUtils.showToast(this, "赎回金额不能为空!");
				return;
			} else {
				try {
					m = Integer.parseInt(money);
				} catch (Exception e) {
					// A non-integer entry such as "10.5" fails Integer.parseInt and leaves m at 0.
					// The zero check below then also shows its toast and returns.
					ToastUtils.showToast(this, "请输入数字");
				}
			}
			if (m == 0) {
				ToastUtils.showToast(this, "赎回金额应大于零!");
				return;
			}
			if (StringUtils.isEmpty(pwd)) {
				ToastUtils.showToast(this, "交易密码不能为空!");
				return;
			}

			// Compares the integer request with the unrounded held amount. With "1200.50" held,
			// 1200 passes and 1201 is rejected.
			if (m > Double.parseDouble(StringUtils.isEmpty(redemptionMoney) ? "0" : redemptionMoney)) {
				ToastUtils.showToast(this, "当前持有份额不足!");
				return;
			}
			if (AppContext.getInstance().isNetworkConnected()) {
				showConfirmDialog(pwd, money);
			} else {
				ToastUtils.showToast(this, "网络不给力");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 确认弹框
	 */
	public void showConfirmDialog(final String pwd, final String money) {
		// Back and outside touches do not close this dialog, so only the listeners on its two
		// buttons, which both receive the dialog, are left to act on it.
		Dialog myDialog = new Dialog(this, R.style.MyDialog_Theme);
		myDialog.setContentView(R.layout.dialog_redemption_ask);
		myDialog.setCancelable(false);
		myDialog.setCanceledOnTouchOutside(false);

		TextView confirm = (TextView) myDialog.findViewById(R.id.dialog_ok);
		TextView cancle = (TextView) myDialog
				.findViewById(R.id.dialog_cancle);
		TextView tv_content = (TextView) myDialog
		.findViewById(R.id.dialog_content);
		// When percent is 0, the text uses 10 for product "1" and 8 for any other product.
		String fireBallCont = "成千上万的人抢不到火球计划，"+(percent == 0 ? "10" : percent)+"%年化收益率就这样放弃了？";
		String smallFireBall = "成千上万的人抢不到小火球，"+(percent == 0 ? "8" : percent)+"%年化收益率就这样放弃了？";
		tv_content.setText(productId.equals("1") ? fireBallCont : smallFireBall);
		cancle.setOnClickListener(new RedemptionDismissListener(this, myDialog));
		confirm.setOnClickListener(new RedemptionConfirmListener(this, pwd, money, myDialog));
		myDialog.show();
		// Applied after show: the width is two thirds of the first value from
		// DialogUtils.getScreenSize, so 1080 gives 720, and the height wraps the content.
		myDialog.getWindow().setLayout(DialogUtils.getScreenSize(this)[0] * 2 / 3, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 请求赎回
	 */
	final void submitRedemption(String pwd, final String money) {
		// Package-private, so other classes in this package can call it. Posts amount, tradePsw
		// and pid to SELL_PRODUCT_URL and parses the reply as BaseBean. The loading dialog and the
		// amount are passed to RedemptionCallback.
		final Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		new RequestBuilder<BaseBean>(this).post(ApiUrls.SELL_PRODUCT_URL).setBeanClass(BaseBean.class)
				.addParam("amount", money).addParam("tradePsw", pwd).addParam("pid", productId)
				.setCallback(new RedemptionCallback(this, money, loadingDialog)).execute();
	}
}
