/*
 * Wraps the private "userInfo" SharedPreferences file with one Editor, created in the constructor
 * and reused. Each put commits synchronously and returns whether the write succeeded.
 */
package com.quanoza.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoPrefs {

	private static final int MODE = Context.MODE_PRIVATE;
	private static final String PREF_NAME = "userInfo";
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public UserInfoPrefs(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, MODE);
		editor = prefs.edit();
	}
	
	public boolean putString(String key, String value) {
		editor.putString(key, value);
		return editor.commit();
	}
	
	public boolean putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public String getString(String key) {
		return prefs.getString(key, null);
	}
	
	public boolean getBoolean(String key) {
		// A missing boolean key reads as true, while a missing string reads as null.
		return prefs.getBoolean(key, true);
	}

}
