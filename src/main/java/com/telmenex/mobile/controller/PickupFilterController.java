/*
 * Fetches the option lists for the pickup filter screen. getInstance binds a context and a
 * listener to the shared instance, and requestPickupFilter sends the token under filterKey.
 * onResult builds a PickupFilterList from the reply's data for onFilterLoaded, or reports the
 * server message through onError. Transport failures go to onCommonFaied.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.PickupFilterControllerListener;
import com.telmenex.mobile.entity.pickup.PickupFilterList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class PickupFilterController extends NetworkPresenter {
    private PickupFilterControllerListener listener;
    /**
     * Tag attached to the request and matched in onResult to recognise its reply.
     */
    private final String filterKey = "PickupFilter";

    private PickupFilterController() {
        super();
    }

    /**
     * 我的提货筛选列表接口
     */
    public void requestPickupFilter() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // Sent with requestGet, while the other controllers here use requestPost.
        this.requestGet(SHGTApplication.getInstance().dataHelper.selectFilterUrl, params, this.filterKey);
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
            // A success under any other key is ignored; failures reach the listener whatever their
            // key.
            if (key.equals(this.filterKey)) {
                JSONObject data = value.getJson();
                PickupFilterList lists = new PickupFilterList(data);
                this.listener.onFilterLoaded(lists);
            }
        } else {
            this.listener.onError(value.getMessage());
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
     * 获取PickupFilterController的实例
     *
     * @param context  Context
     * @param listener PickupFilterControllerListener
     * @return PickupFilterController
     */
    public static PickupFilterController getInstance(Context context, PickupFilterControllerListener listener) {
        InstanceHolder.instance.bindContext(context);
        // Each call swaps the listener on the one instance, so a filter reply still in flight
        // reaches the most recent caller.
        InstanceHolder.instance.listener = listener;
        return InstanceHolder.instance;
    }

    // 单例的内部实现类，实现单例模式
    private static class InstanceHolder {
        final static PickupFilterController instance = new PickupFilterController();
    }
}
