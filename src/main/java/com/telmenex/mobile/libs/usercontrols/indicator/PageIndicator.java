package com.telmenex.mobile.libs.usercontrols.indicator;

import android.support.v4.view.ViewPager;

/**
 * Indicator for the pages of a ViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 */
	public void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * <p>
	 * Set the current page of both the ViewPager and indicator.
	 * </p>
	 * 
	 * <p>
	 * This <strong>must</strong> be used if you need to set the page before the
	 * views are drawn on screen (e.g., default start page).
	 * </p>
	 */
	public void setCurrentItem(int item);

	/**
	 * Set a listener to receive a callback when the page is changed.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the data set has changed.
	 */
	public void notifyDataSetChanged();

}
