package com.quanoza.app.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.utils.StringUtils;

/**
 * 协议页
 * 
 * Shows the agreement at the "url" extra, under the "title" extra; the title bar's close button
 * finishes it.
 */
public class AutoTradingAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_trading_agreement);

		String title = getIntent().getStringExtra("title");
		if (!StringUtils.isEmpty(title)) {
			((TextView) findViewById(R.id.tv_title)).setText(title);
		}
		WebView webView = (WebView) findViewById(R.id.autoTradingAgreement_webView);
		webView.loadUrl(getIntent().getStringExtra("url"));

		findViewById(R.id.ll_right_title).setOnClickListener(new AgreementCloseClickListener(this));
	}
}
