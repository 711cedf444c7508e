/*
 * Splash screen that shows the app's version name. Through Handler delays it runs StartAdLoader
 * after 1 second and StartNavigator after splashDuration (3000 ms). In between, right after
 * onCreate schedules the first delay, it broadcasts two heartbeat intents. Both delayed runnables
 * are built with this activity.
 */
package com.quanoza.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends Activity {

	private AppContext appContext;
	private final int splashDuration = 3000;
	private Handler handler;
	private Handler delayHandler;
	private TextView versionView;
	private Timer splashTimer;
	private TimerTask splashTask;
	ImageView splashImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		PackageInfo packageInfo = AppContext.getInstance().getPackageInfo();
		String version = packageInfo.versionName;
		versionView = (TextView) findViewById(R.id.start_version_code);
		versionView.setText(version);
		appContext = (AppContext) getApplication();
		splashImageView = (ImageView) findViewById(R.id.image);
		startSplash();
		sendHeartbeat();
		scheduleHome();
	}

	/** HeartBeatBroadCastReceiver keeps the splash image for the next start ("guid") and checks the events ("ad"). */
	private void sendHeartbeat() {
		for (String type : new String[] { "guid", "ad" }) {
			// setPackage limits delivery to receivers inside this app; one broadcast goes out per
			// type, "guid" first, then "ad".
			sendBroadcast(new Intent("com.quanoza.app.action.HEARTBEAT").setPackage(getPackageName()).putExtra("type", type));
		}
	}

	public void startSplash() {
		new Handler().postDelayed(new StartAdLoader(this), 1000L);
	}
	
	private void scheduleHome() {
		// Runs 3000 ms after onCreate, which is two seconds after StartAdLoader was posted.
		new Handler().postDelayed(new StartNavigator(this), splashDuration);
	}
}
