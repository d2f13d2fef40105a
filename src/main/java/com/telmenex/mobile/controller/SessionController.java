/*
 * Logs the user in and out and keeps the locally stored session in step with the server. login
 * encrypts the password with RsaEncryptUtil and a built-in public key and posts it to a URL the
 * caller chooses. On success, onResult copies the returned user into SHGTCookie, sets the
 * application's refreshFlagA and updates AnalyticsHelper before calling onSessionSuccess. logout
 * posts the token and push registration id, and clears the stored login data only when the server
 * reports success.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.SessionControllerListener;
import com.telmenex.mobile.entity.User;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.crypto.RsaEncryptUtil;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;

public class SessionController extends NetworkPresenter {
    private final String loginKey = "login";
    private final String logoutKey = "logout";
    private SessionControllerListener listener;

    private SessionController() {
    }

    /**
     * Unlike other requests here, the login URL comes from the caller rather than from dataHelper.
     */
    public void login(String loginUrl, String name, String pwd) {
        HttpParams params = new HttpParams();
        params.put("user_name", name);
        String pwdRSA = RsaEncryptUtil.encrypt(pwd,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH6hWe9inI52AC1STf0mAWLbes\nQA7CY8z7h27yNzOxZSTMpPThwULfeZ1IjEIyc0r3K32GdEYnPXCsB7iGsaKC2Q14\n1ZM7BvlbRVSWYYY6b8BYswnO4nvqi0dKrWnc8TPMmzRGVcFqYTR2ft9RGR9WvsV1\nwq9OSZd9fswBM7cuPQIDAQAB");
        // Only the encrypted password is sent, together with is_secure 1.
        params.put("password", pwdRSA);
        params.put("is_secure", 1);
        params.put("registrationId", SHGTCookie.getInstance().getJPushRegisterId());

        requestPost(loginUrl, params, loginKey);
    }

    /**
     * Local data is not touched here. It is cleared in onResult, and only after a successful
     * reply.
     */
    public void logout() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("registrationId", SHGTCookie.getInstance().getJPushRegisterId());
        requestPost(SHGTApplication.getInstance().dataHelper.logoutUrl, params, logoutKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(loginKey)) {
                JSONObject data = result.getJson();
                User user = new User(data);
                // refreshFlagA is set before the cookie fields are updated, and only on a
                // successful login.
                SHGTApplication.getInstance().refreshFlagA = true;
                SHGTCookie.getInstance().setToken(user.getToken());
                SHGTCookie.getInstance().setCompanyCode(user.getCompanyCode());
                // The previous user name has to be saved as the last user name before setUserName
                // overwrites it.
                SHGTCookie.getInstance().setLastUserName(SHGTCookie.getInstance().getUserName());
                SHGTCookie.getInstance().setUserName(user.getUserName());
                SHGTCookie.getInstance().setClearHistoryDone(false);
                SHGTCookie.getInstance().setMobile(user.getMobile());
                SHGTCookie.getInstance().setNickName(user.getNickName());
                SHGTCookie.getInstance().setUserId(user.getUserId());
                SHGTCookie.getInstance().setCompanyName(user.getCompanyName());
                // Analytics receives the user only after the cookie holds the new session.
                AnalyticsHelper.setUserInfo(user);
                // The name is also passed to addUserName, in addition to the setUserName call
                // above.
                SHGTCookie.getInstance().addUserName(user.getUserName());
                listener.onSessionSuccess(user);
            } else if (key.equals(logoutKey)) {
                // Cleared only on a successful logout reply. On a failed reply the stored login
                // stays in place and onSessionFail is called.
                SHGTCookie.getInstance().clearLoginData();
                AnalyticsHelper.clearUserId();
                listener.onLogout("成功退出账户");
            }
        } else {
            // A failed login and a failed logout both report here, with no key to tell them apart.
            listener.onSessionFail(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * Rebinds the context and listener, so the last caller receives the session callbacks.
     */
    public static SessionController getInstance(Context context, SessionControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(context);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final SessionController INSTANCE = new SessionController();
    }
}
