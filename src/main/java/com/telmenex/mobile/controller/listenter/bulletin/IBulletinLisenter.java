package com.telmenex.mobile.controller.listenter.bulletin;

/**
 * 公告列表
 */
public interface IBulletinLisenter {

	/**
	 * 加载更多
	 */
	public void onLoadMore();
	
	/**
	 * 刷新
	 */
	public void onRefresh();
	
}
