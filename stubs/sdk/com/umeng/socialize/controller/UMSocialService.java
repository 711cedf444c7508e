// Stand-in for Umeng social's UMSocialService (not served by any registry): a share to a platform that is set up succeeds (200) and is told to the listener.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class UMSocialService {

	public static final int SUCCESS = 200;
	public static final int NOT_AUTHORIZED = -101;

	private final SocializeEntity entity;
	private final Config config = new Config();
	private final List<Object> media = new ArrayList<Object>();
	private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
	private String shareContent;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/** A UMImage or a platform's share content. */
	public void setShareMedia(Object shareMedia) {
		media.add(shareMedia);
	}

	public Config getConfig() {
		return config;
	}

	/** Listeners told of the shares picked in openShare. */
	public void registerListener(SnsPostListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(SnsPostListener listener) {
		listeners.remove(listener);
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		int code = isAvailable(platform) ? SUCCESS : NOT_AUTHORIZED;
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, code, entity);
		}
	}

	/** Shows the platforms set up; the one picked is shared and told to the registered listeners. */
	public void openShare(final Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> available = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
			if (isAvailable(platform)) {
				available.add(platform);
			}
		}
		CharSequence[] labels = new CharSequence[available.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = available.get(i).toString();
		}
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						for (SnsPostListener listener : new ArrayList<SnsPostListener>(listeners)) {
							postShare(activity, available.get(which), listener);
						}
					}
				}).show();
	}

	private boolean isAvailable(SHARE_MEDIA platform) {
		return UMServiceFactory.isPlatformAdded(platform) && !config.removed.contains(platform);
	}

	public static class Config {
		final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);

		public void removePlatform(SHARE_MEDIA... platforms) {
			for (SHARE_MEDIA platform : platforms) {
				removed.add(platform);
			}
		}

		/** The stand-in shows no toasts of its own. */
		public void closeToast() {
		}
	}
}
