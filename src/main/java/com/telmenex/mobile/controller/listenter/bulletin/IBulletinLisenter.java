package com.telmenex.mobile.controller.listenter.bulletin;

/**
 * 公告列表
 */
public interface IBulletinLisenter {

	/**
	 * 显示加载框
	 */
	public void showLoading();
	
	/**
	 * 隐藏加载框
	 */
	public void hideLoading();
	
}
