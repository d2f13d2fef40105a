/*
 * Loads the user's packaged pickup plans under filter criteria and submits chosen plans to create
 * logistics orders, sharing one NetworkPresenter singleton. getPackagePickupPlan posts under
 * planKey and createPackageLogistics under logisticsKey. onResult routes the reply by key, into a
 * PickupPlanBeanList or into four result fields for the listener. getInstance is the only way to
 * obtain the instance, so a context and a listener are always bound before either request.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.PickupControllerListener;
import com.telmenex.mobile.entity.pickup.PickupPlanBeanList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.utility.AppLogger;

public class PickupController extends NetworkPresenter {
    private PickupControllerListener listener;
    private final String planKey = "getPackagePickupPlan";
    private final String logisticsKey = "createPackageLogistics";

    private PickupController() {
        super();
    }

    /**
     * 获取我的提货单接口
     */
    public void getPackagePickupPlan(String product_type_codes, String warehouse_codes, String thickness_min,
                                     String thickness_max, String stack_flags) {
        // Every filter is sent as a string exactly as given; the method does not check or convert
        // ranges such as thickness_min and thickness_max.
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("product_type_codes", product_type_codes);
        params.put("warehouse_codes", warehouse_codes);
        params.put("thickness_min", thickness_min);
        params.put("thickness_max", thickness_max);
        params.put("stack_flags", stack_flags);
        this.requestPost(SHGTApplication.getInstance().dataHelper.packagePickupPlanUrl, params, this.planKey);
    }

    /**
     * Posts the caller's plan JSON as a single plan_info field alongside the token; its shape is
     * not checked here.
     */
    public void createPackageLogistics(String planJson) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("plan_info", planJson);
        this.requestPost(SHGTApplication.getInstance().dataHelper.createPackageLogisticsUrl, params, this.logisticsKey);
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
            if (key.equals(this.planKey)) {
                JSONObject data = value.getJson();
                AppLogger.debug("alex.c", "bean:" + data);
                // The whole data object is handed to PickupPlanBeanList, which builds the list the
                // listener receives.
                PickupPlanBeanList list = new PickupPlanBeanList(data);
                this.listener.onPickupPlansLoaded(list);
            } else if (key.equals(this.logisticsKey)) {
                JSONObject data = value.getJson();
                AppLogger.debug("alex.a", "data:"+data.toString());
                // All four values are read as strings from the reply, so counts arrive as text,
                // and an absent field yields null from fastjson's getString.
                String info = data.getString("message");
                String fail_info = data.getString("fail_info");
                String success_count = data.getString("success_count");
                String fail_count = data.getString("fail_count");
                AppLogger.debug("alex.a", info);
                // The order matches the listener's parameters: message, failure detail, success
                // count, failure count.
                this.listener.onPickupOrderResult(info, fail_info, success_count, fail_count);
            }
        } else {
            // Any unsuccessful result, for either key, goes to onPickupFailed with the server message.
            this.listener.onPickupFailed(value.getMessage());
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
        // Network failures go to onCommonFaied rather than onPickupFailed.
        this.listener.onCommonFaied(value.getMessage());
    }

    /**
     * 获取PickupController的实例
     *
     * @param context  Context
     * @param listener PickupControllerListener
     * @return PickupController
     */
    public static PickupController getInstance(Context context, PickupControllerListener listener) {
        InstanceHolder.instance.bindContext(context);
        // Because the listener on the shared instance is replaced, responses already pending are
        // delivered to the newest caller.
        InstanceHolder.instance.listener = listener;
        return InstanceHolder.instance;
    }

    // 单例的内部实现类，实现单例模式
    private static class InstanceHolder {
        final static PickupController instance = new PickupController();
    }
}
