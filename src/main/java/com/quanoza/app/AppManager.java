package com.quanoza.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens: each BaseActivity adds itself when created and removes itself when
 * destroyed, so callers can close screens by class.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	private final Stack<Activity> activities = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	public static AppManager getAppManager() { return instance; }

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.push(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open screen of the given class. */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				finish(activity);
			}
		}
	}

	/** Finishes the screens above the topmost one of the given class; nothing if none is open. */
	public void popToActivity(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass().equals(cls)) {
				while (activities.size() > i + 1) {
					finish(activities.peek());
				}
				return;
			}
		}
	}

	/** Leaves the app: every open screen is finished. */
	public void exitApp(Context context) {
		while (!activities.isEmpty()) {
			finish(activities.peek());
		}
	}

	private void finish(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}
}
