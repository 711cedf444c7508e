/*
 * Shows the outcome of a bank card binding. onCreate sets the layout, injects the annotated views
 * with xUtils ViewUtils, then fills in a waiting message, the optional order number and click
 * listeners, and starts a five-minute BindCardCountDownTimer. Results arrive through
 * deliverBindResult into showBindResult, which redraws the icon, title, message and action button.
 * queryBindStatus and requestBindCard send requests whose responses go to callback classes that
 * hold this activity. onDestroy cancels the timer.
 */
package com.quanoza.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.AppManager;
import com.quanoza.app.R;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.CountDownTimer2;
import com.quanoza.app.utils.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BindCardResultActivity extends BaseActivity {
	@ViewInject(R.id.bind_result_activity_img)
	private ImageView resultImage;

	@ViewInject(R.id.bind_result_activity_title)
	private TextView resultTitle;

	@ViewInject(R.id.bind_result_activity_line)
	private TextView resultMessage;

	@ViewInject(R.id.bind_result_activity_ordernumber)
	private TextView orderNumberText;

	@ViewInject(R.id.bind_result_activity_select)
	private TextView selectButton;

	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;

	@ViewInject(R.id.ib_right)
	TextView rightButton;

	/**
	 * Last value passed to showBindResult, set even for values the switch ignores.
	 */
	int bindStatus;
	/**
	 * Order number from the "order" extra; when null or empty the order number line is hidden.
	 */
	private String order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject so the annotated fields can be found, and
		// initData runs after injection because it uses those fields.
		initLayout();
		ViewUtils.inject(this);
		initData();
	}

	private void initLayout() {
		setContentView(R.layout.bind_card_result_activity);
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void initData() {
		order = (String) getIntent().getStringExtra("order");

		rightButton.setTextColor(getResources()
				.getColor(R.color.lock_top_fontcolor));

		resultMessage
				.setText(Html
						.fromHtml("系统正在努力为您绑卡，请耐心等待。<br/><br/>您可以选择继续等待也可以点击“完成”,稍后到“我的账户”点击“充值”进行 下一步操作。"));
		if (TextUtils.isEmpty(order)) {
			orderNumberText.setVisibility(View.GONE);
		} else {
			orderNumberText.setVisibility(View.VISIBLE);
			// For order "A123" this shows 订单流水号 followed by A123 in green.
			orderNumberText
					.setText(Html
							.fromHtml("订单流水号<font color='#3bbd7b'> " + order + "</font>"));
		}

		selectButton.setOnClickListener(new ResultButtonClickListener(this));

		rightTitleLayout.setOnClickListener(new BindCardFinishListener(this));
		// 5 * 60 * 1000 = 300000 ms, five minutes in total.
		startCountDown(5 * 60 * 1000);
	}

	// 供状态查询回调和计时器回传绑卡结果
	static void deliverBindResult(BindCardResultActivity activity, int result, String message) {
		activity.showBindResult(result, message);
	}

	/**
	 * Result 1 shows success, and -1 and the poll's state 6 show failure. Any other value still
	 * updates bindStatus but leaves the views as they are. sheetId is the text shown in resultMessage.
	 */
	void showBindResult(int result, String sheetId) {
		bindStatus = result;
		switch (result) {
		case 1:
			resultImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.paysuccess));
			resultTitle.setText("绑卡成功");

			// With result 1 and an empty sheetId the message line is hidden and the button reads
			// 充值.
			if (TextUtils.isEmpty(sheetId)) {
				resultMessage.setVisibility(View.GONE);
			} else {
				resultMessage.setVisibility(View.VISIBLE);
				resultMessage.setText(sheetId);
			}

			selectButton.setVisibility(View.VISIBLE);
			selectButton.setText("充值");
			break;
		// On failure an empty sheetId falls back to a default apology text, and the message line's
		// visibility is left unchanged.
		case -1:
		case 6:
			resultImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.waitpay));
			resultTitle.setText("绑卡失败");
			if (!TextUtils.isEmpty(sheetId)) {
				resultMessage.setText(sheetId);
			} else {
				resultMessage.setText("很抱歉您本次绑卡未成功，请稍候重试。");
			}

			resultTitle
					.setTextColor(getResources().getColor(R.color.huoqiublue));
			selectButton.setVisibility(View.VISIBLE);
			selectButton.setText("重新绑卡");
			break;
		default:
			break;
		}

	}

	@Override
	public void finish() {
		super.finish();

		AppManager.getInstance().finishActivity(BindCardResultActivity.class);
	}

	/**
	 * 查询是否绑卡
	 */
	public void queryBindStatus() {
		// Uses flag 257, like requestBindCard, and parses the JSON with BindCardCommTypeToken
		// before handing it to BindCardResultCallback; both are given this activity.
		new RequestBuilder<>(this)
				.get(ApiUrls.IS_BIND_URL)
				.setFlag(257)
				.setCallback(new BindCardResultCallback(this))
				.setParser(new JsonResponseParser(new BindCardCommTypeToken(this))).execute();
	}

	private CountDownTimer2 countDownTimer;

	public void startCountDown(long gackFeed) {
		// Any running timer is cancelled first, so restarting never leaves two timers running.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// 循环调用
		countDownTimer = new BindCardCountDownTimer(this, gackFeed, 3000L);
		countDownTimer.start();

	}

	final void stopCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * 请求支付通道信息
	 */
	public void requestBindCard() {

		// The loading dialog is passed only to BindCardBankTypeCallback; the builder is not given
		// it through setDialog.
		final Dialog dialog = DialogUtils
				.createLoadingDialog(BindCardResultActivity.this);
		new RequestBuilder<>(this)
				.post(ApiUrls.PAY_CHANNEL_URL)
				.setFlag(257)
				.setCallback(new BindCardBankTypeCallback(this, dialog))
				.setParser(new JsonResponseParser(new BindCardBankTypeToken(this))).execute();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so it does not keep ticking after the activity is destroyed.
		stopCountDown();
	}

}
