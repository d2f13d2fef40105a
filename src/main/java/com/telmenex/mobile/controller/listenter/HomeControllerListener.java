package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.home.HomeIndexList;
import com.telmenex.mobile.entity.home.RecommendStoreList;
import com.telmenex.mobile.entity.home.ZXList;
import com.telmenex.mobile.entity.news.ArticleList;

/**
 * 首页业务接口
 */
public interface HomeControllerListener extends ICommonListener {
    /**
     * 首页信息
     *
     * @param homeDataBean 首页数据实体
     */
    void onIndexLoaded(HomeIndexList homeDataBean);

    /**
     * 资讯
     *
     * @param news
     */
    void onZXLoaded(ZXList news);

    /**
     * 行业资讯
     *
     * @param articleList
     */
    void onNewsLoaded(ArticleList articleList);

    /**
     * 首页推荐店铺
     *
     * @param recommendStoreList 店铺实体
     */
    void onRecommendLoaded(RecommendStoreList recommendStoreList);

    /**
     * 失败
     *
     * @param msg 错误信息
     */
    void onFailed(String msg);
}
