/*
 * Shows a Toast.LENGTH_SHORT toast; showToast only forwards to show.
 */
package com.quanoza.app.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the screens' messages.
 */
public class ToastUtils {

	/**
	 * Call it from a thread with a Looper, usually the main one, as Toast requires.
	 */
	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, CharSequence text) { show(context, text); }
}
