// Stand-in for xUtils' ViewUtils (not served by any registry): sets each @ViewInject field by findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	private ViewUtils() {
	}

	/** Looks the views up in the activity's content view. */
	public static void inject(Activity activity) {
		injectFrom(activity, activity);
	}

	/** Looks the views up under root; fields of superclasses are set too. */
	public static void inject(Object handler, View root) {
		injectFrom(handler, root);
	}

	private static void injectFrom(Object handler, Object root) {
		for (Class<?> type = handler.getClass(); type != null && !isFrameworkClass(type); type = type
				.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root instanceof Activity ? ((Activity) root).findViewById(inject.value())
						: ((View) root).findViewById(inject.value());
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("cannot set " + field, e);
				} catch (IllegalArgumentException e) {
					throw new IllegalStateException(field + " does not fit " + view, e);
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("android.") || name.startsWith("java.");
	}
}
