/*
 * Adapter contract for a list grouped under column headers: a header view for each header, the
 * number of headers, and each header's item count.
 */
package com.telmenex.mobile.usercontrols.stickygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyHeaderAdapter extends ListAdapter {
	/**
	 * 使用此方法返回给定列头的头部视图
	 *
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * 返回不同的列头的数目
	 */
	public int getNumHeaders();

	/**
	 * 返回给定头部下的项目数目
	 */
	public int getCountForHeader(int header);

}
