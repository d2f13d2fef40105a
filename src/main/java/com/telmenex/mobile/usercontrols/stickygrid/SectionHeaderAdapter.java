package com.telmenex.mobile.usercontrols.stickygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Maps each list position to a header id; getSectionView draws the header view for a given
 * position.
 */
public interface SectionHeaderAdapter extends ListAdapter {

    /**
     * 返回给定位置项目的头部ID
     */
    public long getHeaderId(int position);

    /**
     * 返回一个视图来显示给定项目的节题
     *
     * @param position 要返回头部的位置
     * @param convertView 以前用于此内容的视图，如果可用
     * @param parent 这个视图的最终父类
     * @return 此项目的头部视图
     */
    public View getSectionView(int position, View convertView, ViewGroup parent);
}
