// Stand-in for Umeng push's PushAgent (not served by any registry): keeps the enabled state and aliases in memory; no push arrives.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

	private static PushAgent instance;

	private boolean enabled;
	private Class<?> intentServiceClass;
	/** Alias type to alias. */
	private final Map<String, String> aliases = new HashMap<String, String>();

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		intentServiceClass = serviceClass;
	}

	/** Binds alias under type, replacing the alias bound there before. Returns true once bound. */
	public synchronized boolean addAlias(String alias, String type) throws Exception {
		aliases.put(type, alias);
		return true;
	}
}
