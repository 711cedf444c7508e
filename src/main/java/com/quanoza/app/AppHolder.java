package com.quanoza.app;

import android.content.Context;

/**
 * The application context for code that has none of its own (the loader's disk cache); AppContext
 * sets it when the app starts.
 */
public class AppHolder {
	public static Context context;
}
