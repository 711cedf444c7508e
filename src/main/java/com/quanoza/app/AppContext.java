package com.quanoza.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quanoza.app.network2.NetworkManager;
import com.quanoza.app.utils.Md5Util;

/**
 * The application. All state lives in SharedPreferences: the two-argument get/put forms (and their
 * other names) use the user file "UserConfig", which logout clears; the three-argument forms name
 * their own file, such as "firstUse" for the first-run flag.
 */
public class AppContext extends Application {

	private static final String USER_PREFS = "UserConfig";
	private static final String LOCK_ENABLED = "lock_enabled";
	/** As LockActivity.LOCK_PREFS and LOCK_KEY: where LockSetupActivity saves the pattern. */
	private static final String LOCK_PREFS = "lock";
	private static final String LOCK_KEY = "lock_key";

	private static AppContext instance;

	public static int screenWidth;

	/** Set to show the lock screen on the next resume of any screen. */
	public static boolean forceLock = false;

	/** False until a screen resumes, and again once the app has gone to the background. */
	private boolean active = false;
	private boolean inBackground = false;
	private int startedActivities = 0;
	private NetworkManager networkManager;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppHolder.context = this;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		registerActivityLifecycleCallbacks(new StartedCounter());
		networkManager = NetworkManager.createInstance(this);
		networkManager.register();
	}

	// ---------- stored values ----------

	public Object get(String key, Object defValue) {
		return read(USER_PREFS, key, defValue);
	}

	public void put(String key, Object value) {
		write(USER_PREFS, key, value);
	}

	public Object getValue(String key, Object defValue) { return get(key, defValue); }
	public Object readValue(String key, Object defValue) { return get(key, defValue); }
	public Object getPreference(String key, Object defValue) { return get(key, defValue); }
	public Object getProperty(String key, Object defValue) { return get(key, defValue); }
	public void putValue(String key, Object value) { put(key, value); }
	public void setProperty(String key, Object value) { put(key, value); }

	/** Reads key from the preferences file prefsName. */
	public String getValue(String key, String defValue, String prefsName) {
		return String.valueOf(read(prefsName, key, defValue));
	}

	/** Stores key in the preferences file prefsName. */
	public void putValue(String key, Object value, String prefsName) {
		write(prefsName, key, value);
	}

	public void saveValue(String key, String value, String prefsName) { putValue(key, value, prefsName); }
	public void putPreference(String key, Object value, String prefsName) { putValue(key, value, prefsName); }
	public void saveFlag(String key, boolean value, String prefsName) { putValue(key, value, prefsName); }

	public boolean getBoolean(String key, boolean defValue, String prefsName) {
		return (Boolean) read(prefsName, key, defValue);
	}

	public boolean getFlag(String key, boolean defValue, String prefsName) { return getBoolean(key, defValue, prefsName); }

	private Object read(String prefsName, String key, Object defValue) {
		Object value = getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll().get(key);
		return value != null ? value : defValue;
	}

	private void write(String prefsName, String key, Object value) {
		SharedPreferences.Editor editor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}

	// ---------- login state ----------

	/**
	 * Stores the logged-in user. "uname" is the login account, "pp" the half MD5 of the password
	 * (checked before the gesture lock settings), "api_token" the token requests send.
	 */
	public void saveLoginInfo(String uname, String password, boolean isAuth, boolean hasTradePw,
			String email, String nickname, String realName, String cell, String idCard,
			String userId, String dtRegister, String cookie, String token) {
		getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit()
				.putString("uname", uname)
				.putString("pp", Md5Util.md5Half(password))
				.putBoolean("is_auth", isAuth)
				.putBoolean("is_tradpw", hasTradePw)
				.putString("email", email)
				.putString("nickname", nickname)
				.putString("real_name", realName)
				.putString("cell", cell)
				.putString("id_card", idCard)
				.putString("userId", userId)
				.putString("user_info_dt_register", dtRegister)
				.putString("cookie", cookie)
				.putString("api_token", token)
				.apply();
	}

	public boolean isLogin() {
		String token = (String) get("api_token", "");
		return token != null && token.length() > 0;
	}

	public boolean isLoggedIn() { return isLogin(); }

	/** The user's id (Context's own getUserId() is the Android user handle). */
	public String getLoginUserId() {
		return (String) get("userId", "");
	}

	/** Forgets the user: every value in "UserConfig" (token, details, gesture switch) and the pattern. */
	public void logout() {
		getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
		getSharedPreferences(LOCK_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
	}

	public void resetAppState() { logout(); }

	// ---------- package, network ----------

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public PackageInfo getVersionInfo() { return getPackageInfo(); }

	/** The network state NetworkManager keeps from the connectivity broadcasts. */
	public boolean isNetworkConnected() {
		return networkManager.isConnected();
	}

	public boolean isNetworkAvailable() { return isNetworkConnected(); }

	/** The plan screen asks the server when online and counts down locally otherwise. */
	public boolean isPlanOpen() { return isNetworkConnected(); }

	// ---------- foreground and lock ----------

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isInBackground() {
		return inBackground;
	}

	public void setInBackground(boolean inBackground) {
		this.inBackground = inBackground;
	}

	/** True while any screen of the app is started. */
	public boolean isAppOnForeground() {
		return startedActivities > 0;
	}

	public boolean isLockEnabled() {
		return (Boolean) get(LOCK_ENABLED, false);
	}

	public void setLockEnabled(boolean enabled) {
		put(LOCK_ENABLED, enabled);
	}

	public boolean isGestureEnabled() { return isLockEnabled(); }
	public void setGestureLockEnabled(boolean enabled) { setLockEnabled(enabled); }

	/** The pattern LockSetupActivity saved, or null. */
	public String getLockPassword() {
		return getSharedPreferences(LOCK_PREFS, Context.MODE_PRIVATE)
				.getString(LOCK_KEY, null);
	}

	private class StartedCounter implements ActivityLifecycleCallbacks {
		@Override
		public void onActivityStarted(Activity activity) {
			startedActivities++;
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedActivities--;
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
