/*
 * Animates a view's layout height linearly between two values, writing the height into its
 * LayoutParams and requesting layout on each step.
 */
package com.telmenex.mobile.usercontrols.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * View的高度改变动画
 */
public class ListHeightAnimation extends Animation {
	private int heightDelta;
	private int startHeight;
	private View target;

	public ListHeightAnimation(View aTarget) {
		target = aTarget;
	}

	@Override
	protected void applyTransformation(float iTime, Transformation iTransformation) {
		// From 100 to 300 at time 0.5 this gives 200; the int cast drops any fraction.
		int newHeight = (int) (startHeight + heightDelta * iTime);
		target.getLayoutParams().height = newHeight;
		target.requestLayout();
	}

	/**
	 * Call before starting; without it both fields stay 0 and every step sets the height to 0.
	 */
	public void setRange(final int aHeightFrom, final int aHeightTo) {
		startHeight = aHeightFrom;
		heightDelta = aHeightTo - startHeight;
	}

	@Override
	public boolean willChangeBounds() {
		// Returning true tells the animation framework that the view's bounds change while this
		// runs.
		return true;
	}
}
