/*
 * Sends a login POST and an index GET through NetworkPresenter and reports the results to a
 * TestControllerListener. The caller supplies the login URL and form, so nothing such as a token
 * is added here. The shared instance comes only from getInstance, which replaces the listener each
 * time.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.TestControllerListener;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class TestController extends NetworkPresenter {


    private final String loginKey = "login";
    private final String indexKey = "index";

    private TestControllerListener listener;





    private TestController() {

    }

    /**
     * 用户登录
     */
    public void requestLogin(String url, HttpParams params) {
        // The caller's params are sent as given, under loginKey.
        requestPost(url, params, loginKey);
    }


    public void requestIndex(String url) {
        // Sent under indexKey, which onResult does not match on success, so only a failure reply
        // reaches the listener, as onLoadError.
        requestGetWithFailedCache(url, null, indexKey);
    }





    @Override
    public void onResult(String key, ApiResult response) {
        if (response.isSuccess()) {
            // On success under loginKey, the raw JSON goes to onDataLoaded without being turned
            // into a bean.
            if (key.equals(loginKey)) {
                JSONObject data = response.getJson();
                listener.onDataLoaded(data);
            }
        } else {
            listener.onLoadError(response.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult error) {
        listener.onCommonFaied(error.getMessage());
    }





    private static class InstanceHolder {
        static final TestController INSTANCE = new TestController();
    }

    /**
     * Rebinds the context and replaces the listener on each call, so only the latest caller is
     * notified.
     */
    public static TestController getInstance(Context context, TestControllerListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
