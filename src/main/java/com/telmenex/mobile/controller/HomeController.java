/*
 * Loads home-screen content. Each of the four request methods posts an empty parameter set, with
 * no session token, to its own dataHelper URL under its own key. On success, onResult matches the
 * key to build an ArticleList, RecommendStoreList, ZXList or HomeIndexList and pass it to the
 * matching listener callback. A reply that reports failure goes to onFailed, and a request error
 * goes to onCommonFaied. The singleton's listener is the one set by the latest getInstance call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.HomeControllerListener;
import com.telmenex.mobile.entity.home.HomeIndexList;
import com.telmenex.mobile.entity.home.RecommendStoreList;
import com.telmenex.mobile.entity.home.ZXList;
import com.telmenex.mobile.entity.news.ArticleList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 *  首页控制器
 */
public class HomeController extends NetworkPresenter {

    /**
     * Four tags, each matched against key in onResult; they must stay distinct.
     */
    private final String newlyArticleKey = "getNewlyArticle";
    private final String recommendedSteelWorksKey = "GetRecommendedSteelWorks";
    private final String homeNewsKey = "GetHomeNews";
    private final String homeIndexKey = "getOuyeelIndex";

    private static class SingletonHolder {
        static final HomeController INSTANCE = new HomeController();
    }
    /**
     * Set by getInstance; all four success callbacks and both failure paths use it.
     */
    private HomeControllerListener listener;

    private HomeController() {}

    /**
     * With empty params, the request carries nothing beyond the URL.
     */
    public void requestNewlyArticle() {
        HttpParams params = new HttpParams();
        requestPost(SHGTApplication.getInstance().dataHelper.newlyArticleUrl, params, newlyArticleKey);
    }
    
    /**
     * The reply is built into a RecommendStoreList for onRecommendLoaded.
     */
    public void requestRecommendedSteelWorks() {
        HttpParams params = new HttpParams();
        requestPost(SHGTApplication.getInstance().dataHelper.recommendedSteelworksUrl, params, recommendedSteelWorksKey);
    }
    
    public void requestHomeNews() {
        HttpParams params = new HttpParams();
        requestPost(SHGTApplication.getInstance().dataHelper.homeNewsUrl, params, homeNewsKey);
    }

    public void requestHomeIndex() {
        HttpParams params = new HttpParams();
        requestPost(SHGTApplication.getInstance().dataHelper.marketIndexUrl, params, homeIndexKey);
    }
    
    @Override
    public void onResult(String key, ApiResult content) {
        // A failure from any of the four requests calls onFailed with only the server message, not
        // the key.
        if (content.isSuccess()) {
            if(key.equals(newlyArticleKey)) {
                JSONObject object = content.getJson();
                ArticleList list = new ArticleList(object);
                listener.onNewsLoaded(list);
            } else if (key.equals(recommendedSteelWorksKey)) {
                JSONObject object = content.getJson();
                RecommendStoreList list = new RecommendStoreList(object);
                listener.onRecommendLoaded(list);
            } else if (key.equals(homeNewsKey)) {
                JSONObject object = content.getJson();
                // homeNewsKey and newlyArticleKey each have their own entity and callback, so
                // their replies are never mixed.
                ZXList list = new ZXList(object);
                listener.onZXLoaded(list);
            }else if (key.equals(homeIndexKey)) {
                JSONObject object = content.getJson();
                HomeIndexList list = new HomeIndexList(object);
                listener.onIndexLoaded(list);
            }
        } else {
            listener.onFailed(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        listener.onCommonFaied(content.getMessage());
    }

    /**
     * Each call swaps the listener, so replies still pending go to the newest caller.
     */
    public static HomeController getInstance(Context ctx, HomeControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
