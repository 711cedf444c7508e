/*
 * Shows the outcome screen after a purchase. When the starting Intent has success set, initViews
 * shows the waiting state and starts a Timer. The scheduled BuyResultPollTask reaches the server
 * through queryOrderStatus, whose reply goes to BuyResultCallback. stopPolling and
 * updateRepeatInterestView are package-visible, and onDestroy also stops the timer. The share
 * button opens a dialog whose two entries lead to shareToWeixin and shareToCircle. Both post
 * through one service configured once in onCreate.
 */
package com.quanoza.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.BuyResultBean;
import com.quanoza.app.bean.RepeatIntrestBean;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.widget.AppDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 购买结果界面
 * 
 * Polls the order every 5 s until BuyResultCallback sees a final state, then shows the
 * reinvestment note; the result can be shared to a friend or to the circle.
 */
public class BuyResultActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;

	@ViewInject(R.id.recharge_result_loding_ll)
	LinearLayout loadingLayout;

	@ViewInject(R.id.recharge_result_lodingimg)
	ImageView loadingImage;

	@ViewInject(R.id.rechage_btn)
	Button shareButton;

	@ViewInject(R.id.buy_result_activity_img)
	ImageView resultImage;

	@ViewInject(R.id.buy_result_activity_title)
	TextView resultTitleText;

	@ViewInject(R.id.buy_result_activity_infor)
	TextView resultInfoText;

	@ViewInject(R.id.buy_result_activity_ordernum)
	TextView orderNumText;

	@ViewInject(R.id.futou_top_tips)
	TextView repeatInterestText;

	/**
	 * Order to poll, read from the "order_id" extra in initViews before polling starts.
	 */
	String orderId;

	// 复投信息
	RepeatIntrestBean repeatInterestBean;

	/**
	 * Created only on the success path and null otherwise, which is why stopPolling tests it.
	 */
	private Timer pollTimer;

	private TimerTask pollTask;

	/**
	 * One share service for both share actions; its content is set once by configureShare in
	 * onCreate.
	 */
	final UMSocialService umengShareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_result);
		ViewUtils.inject(this);
		initViews();
		StructBuyResultActivity.configureShare(this, umengShareService);
	}

	private void initViews() {
		rightTitleLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		orderId = getIntent().getStringExtra("order_id");
		// Without success=true no polling starts and the layout's default views stay as they are.
		if (getIntent().getBooleanExtra("success", false)) {
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.waitpay));
			resultTitleText.setText("您的订单正在处理");
			resultInfoText.setText(Html.fromHtml("系统正在努力为您购买，请耐心等待片刻，您可以选择继续等待也可以点击 “<font color='#ff5722'>完成</font>”稍后到个人账户里的 “<font color='#ff5722'>账单</font>”页查看订单。"));
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));
			startPolling();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_right_title:
			finish();
			break;
		case R.id.rechage_btn:
			showShareDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 查询订单状态; called from the poll task.
	 */
	final void queryOrderStatus(String orderId) {
		new RequestBuilder<BuyResultBean>(this).post(ApiUrls.BUY_RESULT_URL).setBeanClass(BuyResultBean.class)
				.addParam("order_id", orderId)
				.setCallback(new BuyResultCallback(this)).execute();
	}

	private void startPolling() {
		pollTimer = new Timer();
		pollTask = new BuyResultPollTask(this);
		// The first run comes at delay 0, then one run every 5000 ms. A Timer runs its tasks on
		// its own background thread, not on the main thread.
		pollTimer.schedule(pollTask, 0, 5 * 1000);
	}

	final void stopPolling() {
		if (pollTimer != null) {
			// Timer.cancel drops any runs still scheduled, and a cancelled Timer cannot be reused.
			// Polling again therefore needs the new Timer that startPolling creates.
			pollTimer.cancel();
		}
	}

	/**
	 * 复投提示: shown only where the product offers automatic reinvestment.
	 */
	final void updateRepeatInterestView() {
		// A null bean or a product without reinvestment hides the note. Otherwise the text depends
		// on the user's switch; for example, getDays() of 3 gives "已开启自动复投，剩余3天".
		if (repeatInterestBean == null || !repeatInterestBean.isEnabled()) {
			repeatInterestText.setVisibility(View.GONE);
			return;
		}
		repeatInterestText.setVisibility(View.VISIBLE);
		repeatInterestText.setText(repeatInterestBean.isUser_enabled()
				? "已开启自动复投，剩余" + repeatInterestBean.getDays() + "天"
				: "您还没有开启自动复投");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping here means no poll is scheduled after the activity is gone.
		stopPolling();
	}

	// 分享

	public void showShareDialog() {
		final Dialog dialog = new AppDialog(this, R.style.MyDialog_Theme);
		dialog.setContentView(R.layout.share_dialog);
		// Both the back key and a tap outside close the dialog.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.findViewById(R.id.share_weixin).setOnClickListener(new BuyResultActionClickListener(this));
		dialog.findViewById(R.id.share_weixincirlce).setOnClickListener(new BuyResultSecondClickListener(this));
		dialog.show();
	}

	/**
	 * 分享到微信好友
	 */
	public void shareToWeixin() {
		// Uses a different listener from shareToCircle; both post the content set up in onCreate.
		umengShareService.postShare(this, SHARE_MEDIA.WEIXIN, new BuyResultShareListener(this));
	}

	/**
	 * 分享到朋友圈; a completed share asks for the reinvestment reward.
	 */
	public void shareToCircle() {
		umengShareService.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new BuyResultShareCompleteListener(this));
	}
}
