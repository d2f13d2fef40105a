/*
 * Contract for a tabbed host: showing and hiding a loading indicator, reporting the current tab
 * tag, switching tabs and refreshing.
 */
package com.telmenex.mobile.framework.listener;

/**
 * tab frame listener
 *
 */
 public interface TabFrameListener {
	 
	public void hideLoading();

	public void showLoading();
	
	public String getCurrentTabTag();
	
	public void switchToTab(String tabTag);
	
	public void onTabRefresh();

}
