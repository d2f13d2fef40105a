package com.telmenex.mobile.framework.listener;

/**
 * tab frame listener
 *
 */
 public interface TabFrameListener {
	 
	public void hideLoading();

	public void showLoading();
	
	public String getTabTitle();
	
	public void onTabTitleChanged(String newTitle);
	
	public void onTabRefresh();

}
