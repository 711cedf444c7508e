/*
 * Runs sharing through the Umeng social service looked up as "com.umeng.share", plus helpers for
 * the feedback screen and the app's store page. share and shareWithCallback do the same setup:
 * text and image, two platforms removed, WeChat friend, WeChat moments, QQ and QZone handlers,
 * then per-platform content built from one text, title, link and image. share then opens a
 * platform chooser, while shareWithCallback posts straight to one platform. The static
 * toastListener links them: share installs a fresh ShareToastListener, and shareWithCallback
 * removes it so only its own listener reports.
 */
package com.quanoza.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.quanoza.app.R;
import com.quanoza.app.common.ToastUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

public class ShareUtils {

	/** The listener share() registered last; it shows the result of the share it opened. */
	private static ShareToastListener toastListener;

	/**
	 * Each call builds a new FeedbackAgent for the given context and calls sync before starting
	 * the feedback screen.
	 */
	public static void openFeedback(Context context) {
		FeedbackAgent agent = new FeedbackAgent(context);
		agent.sync();
		agent.startFeedbackActivity();
	}

	/**
	 * context is cast to Activity for the QQ handlers and openShare, so any other Context throws
	 * ClassCastException. imgSource may be a String or an Integer resource id; any other value,
	 * null included, attaches no image anywhere.
	 */
	public static void share(Context context, String content, String targetUrl,
			String title, Object imgSource) {
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		mController.setShareContent(content);
		if (imgSource instanceof String) {
			mController.setShareMedia(new UMImage(context, (String) imgSource));
		} else if (imgSource instanceof Integer) {
			mController.setShareMedia(new UMImage(context,
					(Integer) imgSource));
		}
		// 移除人人网，豆瓣
		mController.getConfig().removePlatform(
				new SHARE_MEDIA[] { SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN });
		// The same id and secret feed both WeChat handlers; the second differs only by
		// setToCircle(true), which marks it for moments.
		String weichat_AppID = "YOUR_WECHAT_APP_ID";
		String weichat_AppSecret = "YOUR_WECHAT_APP_SECRET";
		// 设置微信好友
		UMWXHandler wxHandler = new UMWXHandler(context, weichat_AppID,
				weichat_AppSecret);
		wxHandler.addToSocialSDK();
		// 设置微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, weichat_AppID,
				weichat_AppSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 设置微信好友
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		// Title and link are set only when non-empty, so a null or "" value leaves those fields
		// unset on this content.
		if (!(StringUtils.isEmpty(title))) {
			weixinContent.setTitle(title);
		}
		if (!(StringUtils.isEmpty(targetUrl))) {
			weixinContent.setTargetUrl(targetUrl);
		}
		if (imgSource instanceof String) {
			weixinContent
					.setShareImage(new UMImage(context, (String) imgSource));
		} else if (imgSource instanceof Integer) {
			weixinContent.setShareImage(new UMImage(context,
					(Integer) imgSource));
		}
		// Each setShareMedia call passes a different content type, one per platform, each carrying
		// the same text, title, link and image.
		mController.setShareMedia(weixinContent);
		// 设置朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		if (!(StringUtils.isEmpty(title))) {
			circleMedia.setTitle(title);
		}
		if (!StringUtils.isEmpty(targetUrl)) {
			circleMedia.setTargetUrl(targetUrl);
		}
		if (imgSource instanceof String) {
			circleMedia.setShareImage(new UMImage(context, (String) imgSource));
		} else if (imgSource instanceof Integer) {
			circleMedia.setShareImage(new UMImage(context,
					(Integer) imgSource));
		}
		mController.setShareMedia(circleMedia);

		// One toast listener at a time on the shared service, so a result shows one toast.
		mController.unregisterListener(toastListener);
		// Kept in the static field so the next share or shareWithCallback can unregister it.
		toastListener = new ShareToastListener(context);
		mController.registerListener(toastListener);
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		new QZoneSsoHandler((Activity) context, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY").addToSocialSDK();
		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		if (imgSource instanceof String) {
			qqShareContent
					.setShareImage(new UMImage(context, (String) imgSource));
		} else if (imgSource instanceof Integer) {
			qqShareContent.setShareImage(new UMImage(context,
					(Integer) imgSource));
		}
		if (!(StringUtils.isEmpty(title))) {
			qqShareContent.setTitle(title);
		}
		if (!StringUtils.isEmpty(targetUrl)) {
			qqShareContent.setTargetUrl(targetUrl);
		}
		mController.setShareMedia(qqShareContent);
		// Called last, after every handler and content object has been set up.
		mController.openShare((Activity) context, false);
	}

	/**
	 * Posts directly to shareType with no chooser and reports through ShareProgressListener, which
	 * dismisses dialog on success. Unlike share, a null imgSource falls back to R.drawable.logo
	 * for the general media, but the per-platform contents then get no image. context must again
	 * be an Activity.
	 */
	public static void shareWithCallback(Context context, String content,
			String targetUrl, String title, Object imgSource,
			SHARE_MEDIA shareType, final Dialog dialog) {
		int resID = R.drawable.logo;
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		// The toast listener left by share is unregistered and cleared, so ShareToastListener adds
		// no toast of its own for this post.
		mController.getConfig().closeToast();
		mController.unregisterListener(toastListener);
		toastListener = null;
		mController.setShareContent(content);
		if (imgSource != null) {
			if (imgSource instanceof String) {
				mController.setShareMedia(new UMImage(context,
						(String) imgSource));
			} else if (imgSource instanceof Integer) {
				mController.setShareMedia(new UMImage(context, (Integer) imgSource));
			}
		} else {
			mController.setShareMedia(new UMImage(context, resID));
		}
		// 移除人人网，豆瓣
		mController.getConfig().removePlatform(
				SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		String weichat_AppID = "YOUR_WECHAT_APP_ID";
		String weichat_AppSecret = "YOUR_WECHAT_APP_SECRET";
		// 设置微信好友
		UMWXHandler wxHandler = new UMWXHandler(context, weichat_AppID,
				weichat_AppSecret);
		wxHandler.addToSocialSDK();
		// 设置微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, weichat_AppID,
				weichat_AppSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 设置微信好友
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		if (!(StringUtils.isEmpty(title))) {
			weixinContent.setTitle(title);
		}
		if (!(StringUtils.isEmpty(targetUrl))) {
			weixinContent.setTargetUrl(targetUrl);
		}
		if (imgSource instanceof String) {
			weixinContent
					.setShareImage(new UMImage(context, (String) imgSource));
		} else if (imgSource instanceof Integer) {
			weixinContent.setShareImage(new UMImage(context,
					(Integer) imgSource));
		}
		mController.setShareMedia(weixinContent);
		// 设置朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		if (!(StringUtils.isEmpty(title))) {
			circleMedia.setTitle(title);
		}
		if (!StringUtils.isEmpty(targetUrl)) {
			circleMedia.setTargetUrl(targetUrl);
		}
		if (imgSource instanceof String) {
			circleMedia.setShareImage(new UMImage(context, (String) imgSource));
		} else if (imgSource instanceof Integer) {
			circleMedia.setShareImage(new UMImage(context,
					(Integer) imgSource));
		}
		mController.setShareMedia(circleMedia);
		ShareDialogListener dialogListener = new ShareDialogListener(dialog,
				context);

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		new QZoneSsoHandler((Activity) context, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY").addToSocialSDK();
		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		if (imgSource instanceof String) {
			qqShareContent
					.setShareImage(new UMImage(context, (String) imgSource));
		} else if (imgSource instanceof Integer) {
			qqShareContent.setShareImage(new UMImage(context,
					(Integer) imgSource));
		}
		if (!(StringUtils.isEmpty(title))) {
			qqShareContent.setTitle(title);
		}
		if (!StringUtils.isEmpty(targetUrl)) {
			qqShareContent.setTargetUrl(targetUrl);
		}
		mController.setShareMedia(qqShareContent);
		// The listener is handed to postShare directly rather than registered on the service,
		// unlike share's toastListener.
		mController.postShare(context, shareType, new ShareProgressListener(
				context, dialog));
	}

	/**
	 * When no activity can handle the market intent, a toast says the app is not yet in a store;
	 * otherwise the store page opens.
	 */
	public static void rateApp(Context context) {
		Intent marketIntent = buildMarketIntent(context);
		if (isNotResolvable(context, marketIntent)) {
			ToastUtils.showToast(context, "此应用还未在第三方市场上线");
		} else {
			context.startActivity(marketIntent);
		}
	}

	/**
	 * Builds a view intent on the market details scheme, with this app's package name as the id
	 * parameter.
	 */
	public static Intent buildMarketIntent(Context context) {
		Uri marketUri = Uri.parse("market://details?id="
				+ context.getPackageName());
		return new Intent("android.intent.action.VIEW", marketUri);
	}

	/**
	 * True when the package manager lists no activity for the intent; a null list counts as none.
	 */
	public static boolean isNotResolvable(Context context, Intent intent) {
		List<ResolveInfo> resolved = context.getPackageManager()
				.queryIntentActivities(intent, 32);
		return (resolved == null) || (resolved.size() <= 0);
	}
}
