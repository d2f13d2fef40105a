/*
 * Asks the server for its version info with a GET and reports it to a VersionControllerListener as
 * a VersionInfoBean. requestServerVersion sends the token under versionKey. onResult builds the
 * bean on success, or logs the message and forwards it on failure. getInstance hands out the
 * single lazily created instance and replaces its listener on each call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.VersionControllerListener;
import com.telmenex.mobile.entity.version.VersionInfoBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.utility.AppLogger;

public class VersionController extends NetworkPresenter {
    private final String versionKey = "getServerVersion";
    private VersionControllerListener listener;

    private VersionController() {

    }

    /**
     * 检查版本更新
     */
    public void requestServerVersion() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // Sent with requestGet rather than requestPost, and the only parameter is the token.
        requestGet(SHGTApplication.getInstance().dataHelper.serverVersionUrl, params, versionKey);
    }

    @Override
    public void onResult(String key, ApiResult response) {
        if (response.isSuccess()) {
            if (key.equals(versionKey)) {
                JSONObject data = response.getJson();
                VersionInfoBean versionInfoBean = new VersionInfoBean(data);
                listener.onVersionInfo(versionInfoBean);
            }
        } else {
            // The failure message is logged at debug level before the listener receives it.
            AppLogger.debug("lee.v", "msg:" + response.getMessage());
            listener.onVersionFailed(response.getMessage());
        }

    }

    /**
     * Transport errors go to onCommonFaied rather than onVersionFailed.
     */
    @Override
    public void onError(String key, ApiResult error) {
        listener.onCommonFaied(error.getMessage());
    }



    private static class InstanceHolder {
        static final VersionController INSTANCE = new VersionController();
    }

    /**
     * Each call rebinds the context and overwrites the listener used by both callbacks.
     */
    public static VersionController getInstance(Context context, VersionControllerListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
