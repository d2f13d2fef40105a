package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.news.ArticleDetail;
import com.telmenex.mobile.entity.news.ArticleList;

/**
 * 资讯业务接口
 */
public interface NewsControllerListener extends ICommonListener {
    /**
     * 行业资讯列表
     * @param articleList
     */
    void onListLoaded(ArticleList articleList);

    /**
     * 行业资讯详情
     * @param articleDetail
     */
    void onDetailLoaded(ArticleDetail articleDetail);

    /**
     * 全部标记为已读成功
     */
    void onAllArticlesRead();

    /**
     * 失败
     * @param msg 失败信息
     */
    void onError(String msg);
}
