/*
 * Shows the app version and wires five rows: back, update check, share, feedback and a call dialog
 * for the service line. All clicks land in one switch in onClick, and the actual work is left to
 * helper classes and the listeners created there.
 */
package com.quanoza.app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.ShareUtils;
import com.umeng.update.UmengUpdateAgent;

/**
 * About screen, opened from the more tab: version and update check, share the app, feedback, and
 * the service line.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.ll_left_title)
	LinearLayout backLayout;
	@ViewInject(R.id.about_version_code)
	TextView versionCode;
	@ViewInject(R.id.about_checkversion_ll)
	LinearLayout checkVersionLayout;
	@ViewInject(R.id.about_share_ll)
	LinearLayout shareLayout;
	@ViewInject(R.id.about_feedback_ll)
	LinearLayout feedbackLayout;
	@ViewInject(R.id.about_call_ll)
	LinearLayout callLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// Injection must run after setContentView, since the annotated fields are looked up in the
		// inflated layout and would stay null otherwise.
		ViewUtils.inject(this);
		// The versionName gets a "V" prefix, so "1.2.0" shows as "V1.2.0".
		versionCode.setText("V" + AppContext.getInstance().getPackageInfo().versionName);
		backLayout.setOnClickListener(this);
		checkVersionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_left_title:
			finish();
			break;
		case R.id.about_checkversion_ll:
			// The listener is registered before forceUpdate, so it is in place when the check
			// result arrives, and it is given the loading dialog to deal with then.
			Dialog dialog = DialogUtils.createLoadingDialog(this);
			UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this, dialog));
			UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.about_share_ll:
			// ShareUtils registers the result toast (ShareToastListener); ShareResultListener would toast twice.
			ShareUtils.share(this, "Quanoza 理财，安全稳健的收益", ApiUrls.BASE, "Quanoza", R.drawable.logo);
			break;
		case R.id.about_feedback_ll:
			ShareUtils.openFeedback(this);
			break;
		case R.id.about_call_ll:
			// The dialog only asks; placing the call is left to the listener on the positive
			// button, and the negative one gets its own listener.
			new AlertDialog.Builder(this).setTitle("客服电话").setMessage("4000000000")
					.setPositiveButton("呼叫", new AboutCallPhoneListener(this))
					.setNegativeButton("取消", new AboutDialogListener(this)).show();
			break;
		}
	}
}
