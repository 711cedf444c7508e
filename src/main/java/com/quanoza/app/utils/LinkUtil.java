package com.quanoza.app.utils;

import android.content.Context;
import android.content.Intent;

import com.quanoza.app.ui.WebActivity;

/**
 * Opens a link of a banner or button by its type. "web" links open in WebActivity, which reads
 * the extras "url" and "title".
 */
public class LinkUtil {

	/** Returns false, opening nothing, when the type is not one the app handles. */
	public static boolean openLinkIfSupported(Context context, String linkType, String link, String title) {
		if ("web".equals(linkType)) {
			context.startActivity(new Intent(context, WebActivity.class)
					.putExtra("url", link).putExtra("title", title));
			return true;
		}
		return false;
	}

	public static void openLink(Context context, String linkType, String link, String title) {
		openLinkIfSupported(context, linkType, link, title);
	}
}
