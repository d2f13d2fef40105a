/*
 * Looks up packages by pack code through a singleton presenter. requestPackagesByCode posts the
 * code and session token. On success, onResult wraps the reply's JSON in a PackageList and passes
 * it to onPackageListLoaded. Server-reported failures and request errors use different listener
 * callbacks. getInstance must run before a request, since it supplies the listener every reply is
 * sent to.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.CameraControllerListener;
import com.telmenex.mobile.entity.photoupload.PackageList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 * 摄像头控制器
 */
public class CameraController extends NetworkPresenter {

    /**
     * Tag passed to requestPost and matched against key in onResult.
     */
    private final String packagesByCodeKey = "getPackagesByCode";

    private static class SingletonHolder {
        static final CameraController INSTANCE = new CameraController();
    }
    /**
     * Replaced by each getInstance call and used by both handlers without a null check.
     */
    private CameraControllerListener listener;

    private CameraController() {}
    
    /**
     * packCode goes out unchanged as pack_code alongside the token.
     */
    public void requestPackagesByCode(String packCode) {
        HttpParams params = new HttpParams();
        params.put("pack_code", packCode);
        params.put("token", SHGTCookie.getInstance().getToken());
        requestPost(SHGTApplication.getInstance().dataHelper.packagesByCodeUrl, params, packagesByCodeKey);
    }
    
    @Override
    public void onResult(String key, ApiResult content) {
        // A result that reports failure goes to onLoadFailed, while onError goes to
        // onCommonFaied instead.
        if (content.isSuccess()) {
            if (key.equals(packagesByCodeKey)) {
                JSONObject object = content.getJson();
                PackageList bean = new PackageList(object);
                listener.onPackageListLoaded(bean);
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
     * The instance is shared, so binding a new context or listener here affects every holder of
     * the reference.
     */
    public static CameraController getInstance(Context ctx, CameraControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
