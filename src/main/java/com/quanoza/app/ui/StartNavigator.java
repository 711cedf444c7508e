/*
 * Opens GuideActivity when the version-specific "_firstIn" value in the "firstUse" store is
 * missing or "true", and MainActivity otherwise. It then closes the start screen with the
 * go_in/go_out transition.
 */
package com.quanoza.app.ui;

import android.content.Intent;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;

class StartNavigator implements Runnable {
    final StartActivity activity;

    StartNavigator(StartActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The key includes the version code, so with versionCode 12 it is "12_firstIn". Each new
        // version code therefore starts from the default "true".
        if (Boolean.parseBoolean(AppContext.getInstance().getValue(
                AppContext.getInstance().getPackageInfo().versionCode + "_firstIn",
                "true", "firstUse")))
            activity.startActivity(new Intent(activity, GuideActivity.class));
        else
            activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.overridePendingTransition(R.anim.go_in, R.anim.go_out);
    }
}
