/*
 * Loads the latest notifications. requestInformation posts the session token to
 * latestNotificationsUrl. On success, onResult builds an InformationList from the reply and passes
 * it to onInformationLoaded. Unsuccessful results go to onFailed, and request errors go to
 * onCommonFaied. The shared instance's listener is whatever getInstance last set.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.InformationControllerListener;
import com.telmenex.mobile.entity.settings.InformationList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 * 资讯控制器
 */
public class InformationController extends NetworkPresenter {
    /**
     * Tag passed to requestPost and matched against key in onResult.
     */
    private final String informationDataKey = "GetInformationData";

    /**
     * Lazy holder; getInstance returns this instance.
     */
    private static class SingletonHolder {
        static final InformationController INSTANCE = new InformationController();
    }
    /**
     * Set by getInstance; the handlers call it without a null check.
     */
    private InformationControllerListener listener;
    
    @Override
    public void onResult(String key, ApiResult content) {
        // Success is checked before the key, so a failure under any key reaches onFailed.
        if(content.isSuccess()) {
            if(key.equals(informationDataKey)) {
                JSONObject object = content.getJson();
                InformationList list = new InformationList(object);
                listener.onInformationLoaded(list);
            }
        }else{
            listener.onFailed(content.getMessage());
        }
    }

    /**
     * The token is read when the call is made, not when the controller is created.
     */
    public void requestInformation() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        requestPost(SHGTApplication.getInstance().dataHelper.latestNotificationsUrl, params, informationDataKey);
    }
    
    @Override
    public void onError(String key, ApiResult content) {
        listener.onCommonFaied(content.getMessage());
    }
    
    /**
     * Each call replaces the listener on the shared instance.
     */
    public static InformationController getInstance(Context ctx, InformationControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
