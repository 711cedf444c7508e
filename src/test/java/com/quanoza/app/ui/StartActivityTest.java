/*
 * Splash-screen test: each test starts BackendServer, builds StartActivity and checks that its
 * version label shows the app's versionName. It then runs main-looper tasks due in the next three
 * seconds and returns the class of the activity the splash started. On a first run that is
 * GuideActivity. Once the test stores "false" under versionCode + "_firstIn" in the "firstUse"
 * store, the same steps lead to MainActivity.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    private String openedAfterSplash() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(AppContext.getInstance().getPackageInfo().versionName,
                ((TextView) activity.findViewById(R.id.start_version_code)).getText().toString());
        // The next screen is only started from a delayed main-looper task. If that delay were
        // longer than three seconds, getNextStartedActivity would return null and the next line
        // would throw.
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensGuideThenMain() {
        assertEquals(GuideActivity.class.getName(), openedAfterSplash());
        AppContext app = AppContext.getInstance();
        // The key carries the current versionCode, so this marks the guide as seen only for this
        // version before the second splash run reads it.
        app.saveValue(app.getPackageInfo().versionCode + "_firstIn", "false", "firstUse");
        assertEquals(MainActivity.class.getName(), openedAfterSplash());
    }
}
