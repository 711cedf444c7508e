package com.quanoza.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.utils.DialogUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;

/**
 * Shows the web page of the "url" extra under the "title" extra. A logged-in user's pages are
 * loaded with the api_token header. The page reaches the app through JsInterface ("app" in its
 * script); given share data (start with seven arguments) the title bar shares the page.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

	final UMSocialService shareController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/** Handed to the login dialog when a page asks for the token of a user who is not logged in. */
	final HashMap<String, Object> params = new HashMap<String, Object>();
	final HashMap<String, String> headers = new HashMap<String, String>();
	boolean hasHeader;
	/** Set when a page fails to load; the no-network view then stays. */
	boolean networkFailed;
	/** True until the first page has finished loading. */
	boolean enabled = true;
	WebView webView;
	View noNetworkView;
	Dialog loadingDialog;
	private WebShareListener shareListener;

	public static void start(Context context, String title, String url) {
		context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title)
				.putExtra("url", url));
	}

	public static void start(Context context, String title, String url, String shareTitle,
			String shareUrl, String shareDescription, String shareImg) {
		context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title)
				.putExtra("url", url).putExtra("shareTitle", shareTitle)
				.putExtra("shareUrl", shareUrl).putExtra("shareDescription", shareDescription)
				.putExtra("shareImg", shareImg));
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.activity_web_title)).setText(title);
		}
		findViewById(R.id.ll_left_title).setOnClickListener(this);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("shareTitle"))
				&& !TextUtils.isEmpty(getIntent().getStringExtra("shareUrl"))) {
			findViewById(R.id.ll_right_title).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_right_title).setOnClickListener(this);
		}
		noNetworkView = findViewById(R.id.no_network_content);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsInterface(this), "app");
		webView.setWebViewClient(new WebViewPageClient(this));

		String token = (String) AppContext.getInstance().get("api_token", "");
		hasHeader = !TextUtils.isEmpty(token);
		if (hasHeader) {
			headers.put("api_token", token);
		}
		loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		String url = getIntent().getStringExtra("url");
		if (hasHeader) {
			webView.loadUrl(url, headers);
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.ll_right_title:
			updateShareContent(getIntent().getStringExtra("shareTitle"),
					getIntent().getStringExtra("shareDescription"),
					getIntent().getStringExtra("shareImg"), getIntent().getStringExtra("shareUrl"));
			shareController.openShare(this, false);
			break;
		}
	}

	/** Sets what the next share sends, to WeChat friends and Moments; a share made is verified. */
	final void updateShareContent(String title, String content, String imageUrl, String link) {
		new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET").addToSocialSDK();
		UMWXHandler circleHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID",
				"YOUR_WECHAT_APP_SECRET");
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		shareController.setShareContent(content);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		CircleShareContent circleContent = new CircleShareContent();
		weixinContent.setShareContent(content);
		circleContent.setShareContent(content);
		weixinContent.setTitle(title);
		circleContent.setTitle(title);
		weixinContent.setTargetUrl(link);
		circleContent.setTargetUrl(link);
		if (!TextUtils.isEmpty(imageUrl)) {
			weixinContent.setShareImage(new UMImage(this, imageUrl));
			circleContent.setShareImage(new UMImage(this, imageUrl));
		}
		shareController.setShareMedia(weixinContent);
		shareController.setShareMedia(circleContent);
		if (shareListener != null) {
			shareController.unregisterListener(shareListener);
		}
		shareListener = new WebShareListener(this, link);
		shareController.registerListener(shareListener);
	}

	@Override
	protected void onDestroy() {
		if (shareListener != null) {
			shareController.unregisterListener(shareListener);
		}
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * What the page's script may call. Calls come on the WebView's thread and are handed to the
	 * main thread.
	 */
	public static class JsInterface {
		final WebActivity activity;

		JsInterface(WebActivity activity) {
			this.activity = activity;
		}

		/** Opens the purchase of a structured product (the login first, for a guest). */
		@JavascriptInterface
		public void buy(String name, String code, String rate, String period, String minAmount,
				String maxAmount, String imageUrl, long startTime, long endTime) {
			activity.runOnUiThread(new JsInterfaceBuyRunnable(this, name, code, rate, period,
					minAmount, maxAmount, imageUrl, startTime, endTime));
		}

		/** Opens the plan of a product id ("1" or "4"). */
		@JavascriptInterface
		public void plan(String proId) {
			activity.runOnUiThread(new JsInterfacePlanRunnable(this, proId));
		}

		@JavascriptInterface
		public void share(String title, String content, String imageUrl, String link) {
			activity.runOnUiThread(new JsInterfaceShareRunnable(this, title, content, imageUrl, link));
		}

		@JavascriptInterface
		public void copy(String text) {
			activity.runOnUiThread(new JsInterfaceCopyRunnable(this, text));
		}

		@JavascriptInterface
		public void toast(String message) {
			activity.runOnUiThread(new JsInterfaceToastRunnable(this, message));
		}

		/** Answers athene.complete(callbackId, '1', token); a guest is asked to log in first. */
		@JavascriptInterface
		public void token(String callbackId) {
			activity.runOnUiThread(new JsInterfaceTokenRunnable(this, callbackId));
		}
	}
}
