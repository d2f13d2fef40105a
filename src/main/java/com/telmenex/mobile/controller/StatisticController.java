/*
 * Fetches trade statistics for a role type and date and passes the parsed StatisicItemList to a
 * shared listener. getTradeStatistic posts the token, role_type and date. onResult builds the list
 * only for that key, sends failed results to onRequestError, and onError goes to onCommonFaied.
 * getInstance rebinds the context and listener on each call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.StatisticControllerListener;
import com.telmenex.mobile.entity.bulletin.StatisicItemList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class StatisticController extends NetworkPresenter {
    private final String tradeStatisticKey = "getTradeStatistic";

    private StatisticControllerListener listener;

    private StatisticController() {
    }

    /**
     * role_type and date are sent as the caller formatted them; nothing here checks or converts
     * the date.
     */
    public void getTradeStatistic(String role_type, String date) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", role_type);
        params.put("date", date);
        requestPost(SHGTApplication.getInstance().dataHelper.tradeStatisticUrl, params, tradeStatisticKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(tradeStatisticKey)) {
                JSONObject data = result.getJson();
                StatisicItemList listBean = new StatisicItemList(data);
                // The listener gets the whole parsed list in one callback.
                listener.onStatisticsLoaded(listBean);
            }
        } else {
            // An unsuccessful result passes only the server message on.
            listener.onRequestError(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * Each call replaces the bound listener on the shared instance.
     */
    public static StatisticController getInstance(Context context, StatisticControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(context);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final StatisticController INSTANCE = new StatisticController();
    }

}
