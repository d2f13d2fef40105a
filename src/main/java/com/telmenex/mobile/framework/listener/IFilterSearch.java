package com.telmenex.mobile.framework.listener;

import com.telmenex.mobile.entity.product.FiltrateBean;

/**
 * 筛选接口
 */
public interface IFilterSearch {

    /**
     * 筛选事件
     */
    void onFilterSelected(FiltrateBean filtrateBean);

    /**
     * 重置事件
     */
    void onFilterReset(FiltrateBean filtrateBean);
}
