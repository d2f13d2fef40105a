package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.category.CategoryBean;
import com.telmenex.mobile.entity.home.RecommendVarietiesList;

/**
 * 分类业务接口
 */
public interface CategoryControllerListener extends ICommonListener {
    /**
     * 首页推荐品种成功
     *
     * @param homeDataBean 首页数据实体
     */
    void onRecommendLoaded(RecommendVarietiesList homeDataBean);

    /**
     * 分类信息成功
     *
     * @param categoryBean 分类信息实体
     */
    void onCategoriesLoaded(CategoryBean categoryBean);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onLoadFailed(String msg);
}
