/*
 * onCreate reads the reinvestment state from the Intent, sets up the WeChat Moments share content,
 * then renders the tip. The share button posts to Moments with RepeatInvestShareListener.
 * refreshView rebuilds the tip from interestBean alone each time it runs. Both refreshView and
 * interestBean are package-visible.
 */
package com.quanoza.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.RepeatIntrestBean;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

/**
 * 自动复投: shows the state the account tab handed over ("intrestBean"); a share to WeChat Moments
 * switches it on or lengthens it, and the server's answer refreshes the screen
 * (RepeatInvestShareListener).
 */
public class RepeatInvestAcyivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null when the extra is absent; refreshView treats that the same as a product without
	 * reinvestment.
	 */
	RepeatIntrestBean interestBean;

	private TextView tipsText;

	/**
	 * The single share service; configureShare sets its media once and onClick posts through it.
	 */
	final UMSocialService umengShareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repeat_invest_activity);
		interestBean = (RepeatIntrestBean) getIntent().getSerializableExtra("intrestBean");
		tipsText = (TextView) findViewById(R.id.futou_top_tips);
		findViewById(R.id.ll_left_title).setOnClickListener(this);
		findViewById(R.id.repeat_share).setOnClickListener(this);
		configureShare();
		// Renders once from the Intent's bean; any later change to interestBean shows only after
		// refreshView runs again.
		refreshView();
	}

	final void refreshView() {
		// Three cases: no bean or not offered, switched on, or offered but off. For example,
		// getDays() of 7 with the switch off reads "...分享到朋友圈可获得7天自动复投".
		if (interestBean == null || !interestBean.isEnabled()) {
			tipsText.setText("您暂无可自动复投的产品");
		} else if (interestBean.isUser_enabled()) {
			tipsText.setText("已开启自动复投，剩余" + interestBean.getDays() + "天，分享到朋友圈可延长");
		} else {
			tipsText.setText("您还没有开启自动复投，分享到朋友圈可获得" + interestBean.getDays() + "天自动复投");
		}
	}

	private void configureShare() {
		UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// setToCircle makes this handler serve Moments; only Moments is configured here, matching
		// the SHARE_MEDIA.WEIXIN_CIRCLE post in onClick.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(getResources().getString(R.string.share_content));
		circleMedia.setTitle(getResources().getString(R.string.share_title));
		circleMedia.setShareImage(new UMImage(this, R.drawable.logo));
		circleMedia.setTargetUrl(getResources().getString(R.string.share_url));
		umengShareService.setShareMedia(circleMedia);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.repeat_share:
			// The listener holds this activity, so the share outcome can be acted on from here.
			umengShareService.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new RepeatInvestShareListener(this));
			break;
		default:
			break;
		}
	}
}
