/*
 * Handles the guide screen's enter button. It records that this app version has been entered,
 * opens MainActivity and closes the guide with a custom transition.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;

class GuideEnterClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideEnterClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			
			// The key is built from the version code, e.g. version 12 gives "12_firstIn", so each
			// new version starts with the flag unset.
			AppContext.getInstance().saveValue(AppContext.getInstance().getPackageInfo()
					.versionCode+ "_firstIn", "false", "firstUse");
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			// Called after startActivity and finish so the go_in/go_out animations replace the
			// default transition.
			activity.overridePendingTransition(R.anim.go_in,R.anim.go_out);
		} catch (Exception e) {
		}
	}


}
