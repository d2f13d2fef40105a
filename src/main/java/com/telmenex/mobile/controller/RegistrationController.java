/*
 * Saves the push registration id with the server. requestSaveRegistrationId posts the session
 * token and the id kept in SHGTCookie. Both handlers are empty, so neither success nor failure is
 * reported anywhere, and getInstance takes no listener.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 *  推送注册Id控制器
 */
public class RegistrationController extends NetworkPresenter {

    /**
     * Tag passed to requestPost; onResult does not read it.
     */
    private final String registrationKey = "save_registration_id";

    private static class SingletonHolder {
        static final RegistrationController INSTANCE = new RegistrationController();
    }

    private RegistrationController() {}

    /**
     * Both values are read from SHGTCookie at call time, so the registration id must already be
     * stored there.
     */
    public void requestSaveRegistrationId() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("registrationId", SHGTCookie.getInstance().getJPushRegisterId());
        requestPost(SHGTApplication.getInstance().dataHelper.saveRegistrationIdUrl, params, registrationKey);
    }

    @Override
    public void onResult(String key, ApiResult content) {
    }

    @Override
    public void onError(String key, ApiResult content) {
    }

    public static RegistrationController getInstance(Context ctx) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        return SingletonHolder.INSTANCE;
    }
}
