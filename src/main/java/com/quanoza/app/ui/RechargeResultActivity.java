/*
 * Shows the outcome of a recharge from its extras: an int status plus money, order and msg
 * strings. bindView writes the amount and order number with their values in the #3bbd7b font
 * colour through Html.fromHtml. It then picks the image, title and button state by status and
 * sends an analytics event. Status 1 keeps the layout's look; 0, -2, -3 and -4 switch to the
 * failure look; any other status changes nothing and reports nothing. The handle button and the
 * close area each get their own listener class, and finish also goes through AppManager.
 */
package com.quanoza.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppManager;
import com.quanoza.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RechargeResultActivity extends BaseActivity {

	@ViewInject(R.id.buy_result_activity_img)
	private ImageView resultImage;					//结果图片
	
	@ViewInject(R.id.buy_result_activity_title)
	private TextView titleText;						//标题
	
	@ViewInject(R.id.buy_result_activity_jine)
	private TextView amountText;					//金额
	
	@ViewInject(R.id.buy_result_activity_ordernumber)
	private TextView orderNumText;					//订单流水号
	
	@ViewInject(R.id.buy_result_activity_handle)
	private TextView handleButton;					//处理按钮
	
	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;					//关闭按钮
	
	/**
	 * 右上角
	 */
	@ViewInject(R.id.ib_right)
	TextView rightButton;
	
	
	private String order;
	private String money;
	private String msg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		ViewUtils.inject(this);
		bindView();
	}
	
	/**
	 * 设置布局
	 */
	private void setLayout() {
		setContentView(R.layout.buy_result_activity);
	}
	
	/**
	 * 绑定View
	 */
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void bindView() {
		// A missing status extra reads as 0, which lands in the failure branch below.
		int statusCode = getIntent().getIntExtra("status", 0);
		money = getIntent().getStringExtra("money");
		order = getIntent().getStringExtra("order");
		msg = getIntent().getStringExtra("msg");

		
		rightButton.setTextColor(getResources().getColor(R.color.lock_top_fontcolor));
		amountText.setText(Html.fromHtml("充值金额为<font color='#3bbd7b'> "+ money+ " </font>元"));
		orderNumText.setText(Html.fromHtml("订单流水号<font color='#3bbd7b'> "+ order + "</font>"));
		switch (statusCode) {
		case 1:
			// On success the handle button is hidden and the event carries an empty message. The
			// image and title stay as the layout defines them.
			handleButton.setVisibility(View.GONE);
			reportEvent("充值成功", "");
			break;
		case -2:
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.waitpay));
			titleText.setText("充值失败");
			handleButton.setVisibility(View.GONE);
			titleText.setTextColor(getResources().getColor(R.color.huoqiublue));
			reportEvent("充值失败", msg);
			break;
		case -3:
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.waitpay));
			titleText.setText("充值失败");
			handleButton.setVisibility(View.GONE);
			titleText.setTextColor(getResources().getColor(R.color.huoqiublue));
			reportEvent("充值失败", msg);
			break;
		case -4:
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.waitpay));
			titleText.setText("充值失败");
			handleButton.setVisibility(View.GONE);
			titleText.setTextColor(getResources().getColor(R.color.huoqiublue));
			reportEvent("充值失败", msg);
			break;
		case 0:
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.waitpay));
			titleText.setText("充值失败");
			handleButton.setVisibility(View.GONE);
			// Only status 0 puts the server message in place of the amount line, and only when
			// that message is non-empty. Otherwise the formatted amount stays.
			if(!TextUtils.isEmpty(msg)){
				amountText.setText(msg);
			}
			
			titleText.setTextColor(getResources().getColor(R.color.huoqiublue));
			reportEvent("充值失败", msg);
			break;
		default:
			break;
		}
		handleButton.setOnClickListener(new RechargeResultHandleClickListener(this));
		rightTitleLayout.setOnClickListener(new RechargeResultCloseListener(this));
	}

	
	@Override
	public void finish() {
		super.finish();
		// Runs after the normal finish, so AppManager is also asked to finish this activity class.
		AppManager.getAppManager().finishActivity(RechargeResultActivity.class);
	}
	
	/**
	 * 充值界面统计充值失败和成功事件
	 */
	private void reportEvent(String result, String msg) {
		// Builds the attributes for the "LLrecharge" event from the money and order read in
		// bindView plus the given result and message. The message is null when the msg extra is
		// absent.
		HashMap<String, String> map = new HashMap<String, String>();
    	map.put("money", money);
    	map.put("order", order);
    	map.put("result", result);
    	map.put("msg", msg);
    	MobclickAgent.onEvent(this, "LLrecharge", map );
	}
}
