/*
 * Sets a payment password, verifies one, or checks whether one exists, through three POST requests
 * that all carry the session token. Set and verify encrypt the password with RsaEncryptUtil
 * against the same embedded key and add is_secure 1. onResult routes by key: the existence check
 * reports an integer status, while set and verify both end in onPayPwdSuccess, so a listener using
 * both must track which one it asked for. Failures pass the server message through when the status
 * is -99 and otherwise use a fixed text.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.R;
import com.telmenex.mobile.controller.listenter.PayPwdControllerListener;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.crypto.RsaEncryptUtil;

public class PayPasswordController extends NetworkPresenter {

    private final String setPasswordKey = "setPayPassword";

    private final String verifyPasswordKey = "verifyPayPassword";

    /**
     * Public and static, unlike the other keys. onResult still reads it through this.
     */
    public static final String hasPasswordKey = "hasPayPassword";

    private PayPwdControllerListener listener;

    private PayPasswordController() {

    }

    public void setPayPassword(String password) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("is_secure", 1);
        // The plain password is replaced by its encrypted form before being added. Unlike payOrder
        // in OnlinePayController, there is no separate path here for an empty password.
        password = RsaEncryptUtil.encrypt(password, "MIGfMA0GCSvNVSt5JLYYFLJXU9OTIQPYkENUnWQPhEII3IXzm6lnInF5rI4CO6b8\nxoJjde5BY+8qYLyVxoswQbcqHfKpaTOKy1ydqCeez/wfyezwGUQ5SIVg+ra/k2UL\n4PRh/8XeUJGVmstHRnAWRbe93xYHJqdzEcsoYYYLA/R41a5ZQBAvc2CEBWrZ9WQ4\nTHax1Dl3ZXYEFqp43CJCIDKQ");
        params.put("pay_password", password);
        this.requestPost(SHGTApplication.getInstance().dataHelper.setPayPasswordUrl, params, this.setPasswordKey);
    }

    /**
     * 请求服务器，校验服务器存储的支付密码是否合法
     */
    public void verifyPassword(String passwordToCheck) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("is_secure", 1);
        passwordToCheck = RsaEncryptUtil.encrypt(passwordToCheck, "MIGfMA0GCSvNVSt5JLYYFLJXU9OTIQPYkENUnWQPhEII3IXzm6lnInF5rI4CO6b8\nxoJjde5BY+8qYLyVxoswQbcqHfKpaTOKy1ydqCeez/wfyezwGUQ5SIVg+ra/k2UL\n4PRh/8XeUJGVmstHRnAWRbe93xYHJqdzEcsoYYYLA/R41a5ZQBAvc2CEBWrZ9WQ4\nTHax1Dl3ZXYEFqp43CJCIDKQ");
        params.put("pay_password", passwordToCheck);
        this.requestPost(SHGTApplication.getInstance().dataHelper.verifyPayPasswordUrl, params, this.verifyPasswordKey);
    }

    public void checkHasPassword() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // Only the token is sent. The answer comes back in a status field of the response data.
        this.requestPost(SHGTApplication.getInstance().dataHelper.hasPayPasswordUrl, params, this.hasPasswordKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(this.hasPasswordKey)) {
                JSONObject data = result.getJson();
                // status stays 0 when the field is missing, null or an empty string. Otherwise
                // fastjson's getIntValue converts it, so "1" and 1 both give 1.
                int status = 0;
                if (data.containsKey("status") && data.get("status") != null && !data.get("status").equals("")) {
                    status = data.getIntValue("status");
                }
                listener.onPayPwdStatus(status);
            } else if (key.equals(this.setPasswordKey)) {
                listener.onPayPwdSuccess();
            } else if (key.equals(this.verifyPasswordKey)) {
                listener.onPayPwdSuccess();
            }
        } else {
            if (key.equals(this.hasPasswordKey)) {
                // -99 keeps the server's own message. Any other failure status gets a fixed text
                // for the existence check.
                if (result.getStatus() == -99) {
                    listener.onRequestFailed(result.getMessage());
                } else {
                    listener.onRequestFailed("\u662f\u5426\u8bbe\u7f6e\u8fc7\u5bc6\u7801,\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5..");
                }
            } else if (key.equals(this.verifyPasswordKey)) {
                if (result.getStatus() == -99) {
                    listener.onRequestFailed(result.getMessage());
                } else {
                    // The verify failure text is a string resource read through the bound context,
                    // which getInstance sets before returning the instance.
                    listener.onRequestFailed(contextRef.get().getResources().getString(R.string.pop_pwderror_tip_message));
                }
            } else if (key.equals(this.setPasswordKey))
                listener.onRequestFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {

        // Transport errors from all three requests go to onCommonFaied.
        listener.onCommonFaied(result.getMessage());

    }

    /**
     * 获取实例对象
     */
    public static PayPasswordController getInstance(Context context, PayPwdControllerListener listener_) {

        // Shared lazily created instance. Each call replaces the listener, so responses go to the
        // most recent caller.
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener_;
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final PayPasswordController INSTANCE = new PayPasswordController();
    }

}
