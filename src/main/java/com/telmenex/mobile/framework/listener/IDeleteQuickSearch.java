/*
 * Callback contract that receives the quick-search entry the user asked to delete.
 */
package com.telmenex.mobile.framework.listener;

import com.telmenex.mobile.entity.product.QuickSearchBean;

/**
 * 删除快速搜索关键字接口
 */
public interface IDeleteQuickSearch {

    void deleteQuickSearch(QuickSearchBean item);

}
