/*
 * Checks whether a mobile number can be used and registers a new account, reporting to one shared
 * listener. register encrypts the password with RsaEncryptUtil and a built-in public key, then
 * sends it with is_secure 1 and the push registration id. On success, onResult saves the returned
 * user's token, company code, user name and mobile in SHGTCookie before calling onRegisterSuccess.
 * checkMobile sends only the number and passes on the server's message. getInstance rebinds the
 * context and listener on every call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.RegisterControllerListener;
import com.telmenex.mobile.entity.User;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.crypto.RsaEncryptUtil;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class RegisterController extends NetworkPresenter {
    private final String registerKey = "register";

    private final String checkMobileKey = "checkmobile";

    private RegisterControllerListener listener;

    private RegisterController() {
    }

    public void register(String name, String pwd) {
        HttpParams params = new HttpParams();
        params.put("mobile", name);
        // Only the encrypted form goes into the params; pwd itself is never sent.
        String pwdRSA = RsaEncryptUtil.encrypt(pwd,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH6hWe9inI52AC1STf0mAWLbes\nQA7CY8z7h27yNzOxZSTMpPThwULfeZ1IjEIyc0r3K32GdEYnPXCsB7iGsaKC2Q14\n1ZM7BvlbRVSWYYY6b8BYswnO4nvqi0dKrWnc8TPMmzRGVcFqYTR2ft9RGR9WvsV1\nwq9OSZd9fswBM7cuPQIDAQAB");
        params.put("password", pwdRSA);
        // The is_secure flag of 1 goes along with the encrypted password, just as in
        // SessionController.login.
        params.put("is_secure", 1);
        params.put("registrationId", SHGTCookie.getInstance().getJPushRegisterId());
        requestPost(SHGTApplication.getInstance().dataHelper.registerUrl, params, registerKey);
    }

    public void checkMobile(String mobile) {
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        requestPost(SHGTApplication.getInstance().dataHelper.checkMobileUrl, params, checkMobileKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(checkMobileKey)) {
                // A successful check passes the result's message text on, not parsed data.
                listener.onMobileChecked(result.getMessage());
            } else if (key.equals(registerKey)) {
                JSONObject data = result.getJson();
                User user = new User(data);
                SHGTCookie.getInstance().setToken(user.getToken());
                SHGTCookie.getInstance().setCompanyCode(user.getCompanyCode());
                // The current user name is read before setUserName overwrites it, which keeps it
                // as the last user name. Swapping these two lines would store the new name twice.
                SHGTCookie.getInstance().setLastUserName(SHGTCookie.getInstance().getUserName());
                SHGTCookie.getInstance().setUserName(user.getUserName());
                SHGTCookie.getInstance().setClearHistoryDone(false);
                SHGTCookie.getInstance().setMobile(user.getMobile());
                // The listener gets only the tcode; the rest of the user is already in SHGTCookie.
                listener.onRegisterSuccess(user.getTcode());
            }
        } else {
            // A failed result for either key goes to the listener's onError with the server
            // message, separate from onCommonFaied below.
            listener.onError(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * Rebinding here makes the latest caller the receiver of every later reply.
     */
    public static RegisterController getInstance(Context context, RegisterControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(context);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final RegisterController INSTANCE = new RegisterController();
    }
}
