// Stand-in for Umeng social's UMServiceFactory (not served by any registry): one share service per descriptor, and the platforms set up.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();
	private static final Set<SHARE_MEDIA> platforms = EnumSet.noneOf(SHARE_MEDIA.class);

	private UMServiceFactory() {
	}

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			services.put(descriptor, service);
		}
		return service;
	}

	/** Called by a platform handler's addToSocialSDK. */
	public static synchronized void addPlatform(SHARE_MEDIA platform) {
		platforms.add(platform);
	}

	static synchronized boolean isPlatformAdded(SHARE_MEDIA platform) {
		return platforms.contains(platform);
	}
}
