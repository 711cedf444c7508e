/*
 * Shows the outcome of a purchase submission using the "success", "order_id" and "message" intent
 * extras. On success it shows a waiting message and starts a timer that runs
 * StructBuyResultPollTask at once and then every five seconds, while queryOrder posts the stored
 * order id to the waiting URL with StructBuyResultCallback. The timer is cancelled in onDestroy.
 * Sharing to WeChat friends and Moments is configured once in onCreate and offered through a
 * dialog from the bottom button.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.widget.AppDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 投资提交结果界面
 * 
 *
 */
public class StructBuyResultActivity extends BaseActivity implements  View.OnClickListener {

	@ViewInject(R.id.ll_right_title)
	LinearLayout rightTitleLayout;
	
	@ViewInject(R.id.ib_right)
	TextView rightTitleText;

	@ViewInject(R.id.recharge_result_loding_ll)
	LinearLayout loadingLayout;

	@ViewInject(R.id.recharge_result_lodingimg)
	ImageView loadingImage;

	@ViewInject(R.id.rechage_btn)
	Button rechargeButton;

	@ViewInject(R.id.recharge_result_activity_img)
	ImageView resultImage;
	
	@ViewInject(R.id.recharge_result_activity_title)
	TextView resultTitle;

	@ViewInject(R.id.recharge_result_activity_infor)
	TextView resultInfo;
	
	@ViewInject(R.id.recharge_result_activity_ordernum)
	TextView orderNumText;

	private TimerTask refreshTask;

	private Timer refreshTimer;
	
	/**
	 * Read from the intent in initViews; it is null if the extra is absent.
	 */
	String orderId;
	
	/**
	 * Created with the object, so configureShare in onCreate can register share content on it
	 * before any share is posted.
	 */
	final UMSocialService umengShareService = UMServiceFactory.getUMSocialService("com.umeng.share");


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_result_activity);
		
		ViewUtils.inject(this);
		initViews();
		configureShare(this, umengShareService);
	}
	
	private void initViews(){
		rightTitleLayout.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		
		// A missing "success" extra counts as failure.
		boolean success = getIntent().getBooleanExtra("success", false);
		orderId = getIntent().getStringExtra("order_id");
		if(success){
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.waitpay));
			resultTitle.setText("您的订单正在处理");
			resultInfo.setText(Html.fromHtml("系统正在努力为您购买，请耐心等待片刻，您可以选择继续等待也可以点击 “<font color='#ff5722'>完成</font>”稍后到个人账户里的 “<font color='#ff5722'>账单</font>”页查看订单。"));
			loadingLayout.setVisibility(View.VISIBLE);
			startRefreshTimer();
		} else {
			// The failure branch only replaces the info text, with double quotes removed; the
			// image and title keep their layout values and polling is not started.
			String msg = getIntent().getStringExtra("message").replace("\"", "");
			resultInfo.setText(msg);
		}
		rightTitleText.setTextColor(getResources().getColor(R.color.lock_top_fontcolor));
		
		// The loading animation starts in both cases, though its layout is only made visible on
		// success.
		Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
		loadingImage.startAnimation(loadingAnimation);
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_right_title:
			StructBuyResultActivity.this.finish();
			break;
		case R.id.rechage_btn:
			showShareDialog();
			break;
		default:
			break;
		}
	}
	
	
	final void queryOrder(String order_id) {
		new RequestBuilder<>(this).postUrl(String.format(ApiUrls.QUANOZA_STRUCTURE_WAITING_URL,order_id)).callback(new StructBuyResultCallback(this))
		.parser(new JsonResponseParser(new StructBuyResultTypeToken(this)))
		.execute();
	}

	private void startRefreshTimer(){
		// Timer runs its task on its own background thread, not the UI thread. Any earlier task is
		// cancelled first so two pollers do not work on this activity; a delay of 0 and a period
		// of 5 * 1000 ms mean the first poll is immediate, then one every 5 seconds.
		refreshTimer = new Timer();
		if(refreshTask != null){
			refreshTask.cancel();
		}
		refreshTask = new StructBuyResultPollTask(this);
		refreshTimer.schedule(refreshTask, 0, 5 * 1000);
	}

	final void stopRefreshTimer(){
		// Both fields stay null when polling never started, so on the failure path this does
		// nothing.
		if(refreshTask != null){
			refreshTask.cancel();
		}
		if(refreshTimer != null){
			refreshTimer.cancel();
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops polling so that no task keeps running after the screen is gone.
		stopRefreshTimer();
	}


	//分享相关的逻辑

	/**
	 * 分享预先的一些配置
	 */
	static void configureShare(Activity activity, UMSocialService umengShareService){
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(activity,"YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		
		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,"YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
		// Same as the first handler except for setToCircle(true), which targets Moments instead of
		// a friend chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		// 微信分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(activity.getResources().getString(R.string.share_content));
		weixinContent.setTitle(activity.getResources().getString(R.string.share_title));
		weixinContent.setTargetUrl(activity.getResources().getString(R.string.share_url));
		weixinContent.setShareImage(new UMImage(activity, R.drawable.logo));
		// Friend and Moments content use the same title, text, link and logo; setShareMedia is
		// called once for each content type.
		umengShareService.setShareMedia(weixinContent);
		
		// 朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(activity.getResources().getString(R.string.share_content));
		circleMedia.setTitle(activity.getResources().getString(R.string.share_title));
		circleMedia.setShareImage(new UMImage(activity, R.drawable.logo));
		circleMedia.setTargetUrl(activity.getResources().getString(R.string.share_url));
		umengShareService.setShareMedia(circleMedia);
	}
	
	
	public void showShareDialog(){
		// A new dialog is built on every tap. It closes on back or on an outside touch, and each
		// icon starts its own share through a listener that is given this activity.
		final Dialog dialog = new AppDialog(this, R.style.MyDialog_Theme);
		dialog.setContentView(R.layout.share_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		ImageView share_weixin_iv = (ImageView)dialog.findViewById(R.id.share_weixin);
		ImageView share_weixincircle_iv = (ImageView)dialog.findViewById(R.id.share_weixincirlce);
		
		share_weixin_iv.setOnClickListener(new StructBuyResultButtonClickListener(this));
		share_weixincircle_iv.setOnClickListener(new StructBuyResultSecondClickListener(this));
		dialog.show();
	}
	
	/**
	 * 分享到微信的好友的事情
	 */
	public void shareToWeixin(){
		// The outcome is reported to StructBuyResultShareListener; shareToWeixinCircle does the
		// same for Moments with its own listener.
		umengShareService.postShare(this, SHARE_MEDIA.WEIXIN,new StructBuyResultShareListener(this));
	}

	/**
	 * 分享到微信的朋友圈的事情
	 */
	public void shareToWeixinCircle(){
		umengShareService.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE,new StructBuyResultShareListenerTwo(this));
	}
}
