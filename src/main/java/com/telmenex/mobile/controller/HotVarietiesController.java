/*
 * Fetches popular product varieties. requestHotVarieties sends the session token with a GET
 * request. On success, onResult wraps the reply's JSON in a RecommendVarietiesList and passes it
 * to onRecommendLoaded. Unsuccessful results go to onLoadFailed, and request errors go to
 * onCommonFaied. ProductCategoryController takes the same listener type, so one listener can serve
 * both singletons.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.CategoryControllerListener;
import com.telmenex.mobile.entity.home.RecommendVarietiesList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 * 热门品种控制器
 */
public class HotVarietiesController extends NetworkPresenter {

    /**
     * Tag passed to requestGet and matched against key in onResult.
     */
    private final String hotVarietiesKey = "getHotVarieties";

    private static class SingletonHolder {
        static final HotVarietiesController INSTANCE = new HotVarietiesController();
    }
    /**
     * Replaced by each getInstance call and used without a null check.
     */
    private CategoryControllerListener listener;

    private HotVarietiesController() {}

    public void requestHotVarieties() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // Sent through requestGet rather than requestPost, with the token among the parameters.
        requestGet(SHGTApplication.getInstance().dataHelper.hotVarietiesUrl, params, hotVarietiesKey);
    }

    @Override
    public void onResult(String key, ApiResult content) {
        if (content.isSuccess()) {
            if (key.equals(hotVarietiesKey)) {
                JSONObject object = content.getJson();
                RecommendVarietiesList list = new RecommendVarietiesList(object);
                listener.onRecommendLoaded(list);
            }
        } else {
            listener.onLoadFailed(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        listener.onCommonFaied(content.getMessage());
    }

    /**
     * Binds the context and sets the listener on the shared instance before returning it.
     */
    public static HotVarietiesController getInstance(Context ctx, CategoryControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
