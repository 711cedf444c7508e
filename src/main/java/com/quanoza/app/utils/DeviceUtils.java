package com.quanoza.app.utils;

import android.os.Build;

public class DeviceUtils {

	/** Before Android 3.0, where only android.text.ClipboardManager exists. */
	public static boolean isPreHoneycomb() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}
}
