/*
 * Converts dp to whole pixels at the screen's density, truncating: 10.5dp at density 2.0 gives 21,
 * and 10.3dp gives 20.
 */
package com.quanoza.app.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimenUtils {

	/** dp to pixels on this screen. */
	public static int toPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
