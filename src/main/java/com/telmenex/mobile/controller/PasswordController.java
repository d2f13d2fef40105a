/*
 * Sends a password change request. changePassword encrypts the old and new passwords through
 * RsaEncryptUtil and posts them with the session token, and onResult forwards the server's message
 * to the PwdControllerListener on success or to onFailed otherwise. Like the other controllers, it
 * is a lazily created singleton whose listener is replaced on every getInstance call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.PwdControllerListener;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.crypto.RsaEncryptUtil;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class PasswordController extends NetworkPresenter {
    private final String changePasswordKey = "changePassword";
    private PwdControllerListener listener;

    /**
     * 修改密码
     */
    public void changePassword(String src, String dst) {
        // The key text passed to RsaEncryptUtil.encrypt. The same key encrypts both org_pwd and
        // new_pwd.
        String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH6hWe9inI52AC1STf0mAWLbes\n" +
                "QA7CY8z7h27yNzOxZSTMpPThwULfeZ1IjEIyc0r3K32GdEYnPXCsB7iGsaKC2Q14\n" +
                "1ZM7BvlbRVSWYYY6b8BYswnO4nvqi0dKrWnc8TPMmzRGVcFqYTR2ft9RGR9WvsV1\n" +
                "wq9OSZd9fswBM7cuPQIDAQAB";
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // src and dst are overwritten with their encrypted forms, so only the encrypted values are
        // put into params.
        src = RsaEncryptUtil.encrypt(src,key);
        dst = RsaEncryptUtil.encrypt(dst,key);
        params.put("org_pwd", src);
        params.put("new_pwd", dst);
        params.put("is_secure", 1);

        requestPost(SHGTApplication.getInstance().dataHelper.changePasswordUrl, params, changePasswordKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(changePasswordKey)) {
                // On success the server's own message is passed on, not a fixed string.
                listener.onSuccess(result.getMessage());
            }
        } else {
            // Unsuccessful replies go to onFailed, and transport errors go through
            // onError to onCommonFaied.
            listener.onFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    private PasswordController() {}

    private static class SingletonHolder {
        final static PasswordController instance = new PasswordController();
    }

    /**
     * Rebinds the context and swaps in the new listener on every call, and all callers share one
     * instance.
     */
    public static PasswordController getInstance(Context context, PwdControllerListener listener) {
        SingletonHolder.instance.bindContext(context);
        SingletonHolder.instance.listener = listener;
        return SingletonHolder.instance;
    }
}
