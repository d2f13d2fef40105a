package com.telmenex.mobile.framework.listener;

/**
 * 点击历史记录搜索关键字接口
 */
public interface IHistorySearch {

    /**
     * 点击对应的搜索关键字
     */
    void clickItem(String msg);

    /**
     * 点击箭头更换关键字
     */
    void clickArrow(String msg);
}
