/*
 * Maps progress i to (1 - i)², falling from 1 at the start to 0 at the end; for example, i = 0.5
 * gives 0.25.
 */
package com.quanoza.app.utils;

import android.view.animation.Interpolator;

class InverseQuadInterpolator implements Interpolator {
	
	final ViewResizeAnimation animation;

	InverseQuadInterpolator(ViewResizeAnimation ttAnimation) {
		animation = ttAnimation;
	}

	@Override
	public float getInterpolation(float i) {
		return (1 - i) * (1 - i);
	}

}
