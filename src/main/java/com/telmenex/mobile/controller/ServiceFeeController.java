/*
 * Loads one page of lading bills filtered by service fee status and passes the parsed
 * ServiceFeeList to a shared listener. getLadingBills posts the token, page and status. onResult
 * handles only the lading-bill key, sends failed results to onRequestError, and onError goes to
 * onCommonFaied. getInstance rebinds the context and listener on each call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.ServiceFeeControllerListener;
import com.telmenex.mobile.entity.ServiceFee.ServiceFeeList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class ServiceFeeController extends NetworkPresenter {
    private final String ladingBillsKey = "getLadingBills";
    private final String serviceFeeDissentKey = "makeServiceFeeDissent";
    private ServiceFeeControllerListener listener;

    private ServiceFeeController() {
    }

    /**
     * pageNum is sent under "page" and serviceFeeStatus under "status", both as integers with no
     * range checks.
     */
    public void getLadingBills(int serviceFeeStatus, int pageNum) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("page", pageNum);
        params.put("status", serviceFeeStatus);
        requestPost(SHGTApplication.getInstance().dataHelper.ladingBillsUrl, params, ladingBillsKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(ladingBillsKey)) {
                JSONObject data = result.getJson();
                ServiceFeeList bean = new ServiceFeeList(data);
                // The whole reply object goes into ServiceFeeList, and the listener gets it in one
                // callback.
                listener.onListLoaded(bean);
            }
        } else {
            // A failed result sends only the server message; the listener gets no list for that
            // page.
            listener.onRequestError(result.getMessage());
        }
    }


    /***
     * 类似网络请求错误的操作
     */
    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * The latest caller's listener replaces the earlier one on the shared instance.
     */
    public static ServiceFeeController getInstance(Context context, ServiceFeeControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(context);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final ServiceFeeController INSTANCE = new ServiceFeeController();
    }
}
