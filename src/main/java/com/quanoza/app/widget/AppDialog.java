package com.quanoza.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The app's dialog: shown only while the activity it belongs to is alive, and dismissed only while
 * it is showing, so a late show or dismiss after the screen has gone does nothing.
 */
public class AppDialog extends Dialog {

	public AppDialog(Context context, int theme) {
		super(context, theme);
	}

	private Activity ownerActivity() {
		Context context = getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	@Override
	public void show() {
		Activity activity = ownerActivity();
		if (activity == null || !activity.isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}
}
