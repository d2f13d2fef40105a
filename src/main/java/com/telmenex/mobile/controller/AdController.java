/*
 * Loads the home-page advertisement through a shared NetworkPresenter singleton. getInstance binds
 * a context and a listener. requestHomeAd posts the session token to the home-ad URL, tagged with
 * apiKey. The base class then calls back onResult or onError, which turn the response into an
 * AdBean or an error message for the listener.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.AdListener;
import com.telmenex.mobile.entity.ad.AdBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class AdController extends NetworkPresenter {
    private AdListener listener;
    /**
     * Tag passed with the request and compared in onResult to recognise its response.
     */
    private final String apiKey = "getHomeAd";

    private AdController() {
        super();
    }

    /**
     * 获取首页广告接口
     */
    public void requestHomeAd() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        this.requestPost(SHGTApplication.getInstance().dataHelper.homeAdUrl, params, this.apiKey);
    }

    /**
     * 网络请求成功回调
     *
     * @param key   请求的标志
     * @param value ApiResult
     */
    @Override
    public void onResult(String key, ApiResult value) {
        if (value.isSuccess()) {
            if (key.equals(this.apiKey)) {
                JSONObject data = value.getJson();
                AdBean bean = new AdBean(data);
                this.listener.onAdLoaded(bean);
            }
        } else {
            // A server-reported failure reaches onFailed whatever the key, while a success under
            // another key is ignored.
            this.listener.onFailed(value.getMessage());
        }
    }

    /**
     * 网络请求失败回调
     *
     * @param key   请求的标志
     * @param value ApiResult
     */
    @Override
    public void onError(String key, ApiResult value) {
        this.listener.onCommonFaied(value.getMessage());
    }

    /**
     * 获取AdController的实例
     *
     * @param context  Context
     * @param listener AdListener
     * @return AdController
     */
    public static AdController getInstance(Context context, AdListener listener) {
        InstanceHolder.instance.bindContext(context);
        // Each call replaces the listener on the one shared instance, so responses still in flight
        // reach whichever listener was set last.
        InstanceHolder.instance.listener = listener;
        return InstanceHolder.instance;
    }

    // 单例的内部实现类，实现单例模式
    private static class InstanceHolder {
        final static AdController instance = new AdController();
    }
}
