/*
 * Sends network requests for member, trade, account and password screens and hands each reply to
 * the callback the caller supplied. Every request method stores its ResultCallback in the static
 * callbackMap under a fixed string key, then passes the same key through request and requestPost
 * to NetworkPresenter, which reports back through onResult or onError with that key. getInstance
 * must be called first, because it binds the context and records the activity that onError uses.
 * The map holds at most one pending callback per key: if a method is called again before the reply
 * arrives, the new callback replaces the old one, and the first reply to arrive goes to the newer
 * callback and removes it.
 */
package com.telmenex.mobile.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.entity.settings.AccountBean;
import com.telmenex.mobile.framework.BaseActivity;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.crypto.RsaEncryptUtil;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestController extends NetworkPresenter {

    /**
     * Overwritten on every getInstance call, so it always holds the most recent caller; only
     * onError reads it, to hide that activity's loading indicator.
     */
    private static BaseActivity activity;

    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;

    // pending callbacks, keyed by request key
    private static Map<String, ResultCallback> callbackMap = new HashMap<>();

    /**
     * Private, so the only instance is the one the holder class creates.
     */
    private ApiRequestController() {
    }

    /**
     * The holder idiom creates the single instance on first use of getInstance, and the JVM's
     * class initialisation makes that creation happen once even across threads.
     */
    private static class ApiRequestControllerHolder {
        private static ApiRequestController instance = new ApiRequestController();
    }

    /**
     * The type check runs before any state changes, so a rejected context (an application or
     * service context, say) leaves the recorded activity and the bound context as they were; an
     * accepted one rebinds the shared instance for all later replies.
     */
    public static ApiRequestController getInstance(Context context) {
        if (!(context instanceof BaseActivity)) {
            throw new IllegalArgumentException("请求上下文需要继承BaseActivity,或者添加新的处理!");
        }
        activity = (BaseActivity) context;
        ApiRequestControllerHolder.instance.bindContext(context);
        return ApiRequestControllerHolder.instance;
    }

    /**
     * 获取会员信息
     */
    public void getMemberInfo(HttpParams httpParams, @NonNull ResultCallback requestCallBack) {
        // The URL is read from dataHelper at call time, so a changed dataHelper value takes effect
        // on the next call.
        String url = SHGTApplication.getInstance().dataHelper.memberInfoUrl;
        String key = "URL_INFO_Get_Member_Info";
        // The callback is stored before the request is sent, so it is already registered when
        // onResult looks it up; the same put-then-request order is used in every method below.
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    public void getUpgradeModel(HttpParams httpParams, @NonNull ResultCallback requestCallBack) {
        String url = SHGTApplication.getInstance().dataHelper.upgradeReturnModelUrl;
        String key = "URL_SETTING_UPGRADE_MODEL";
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    public void getModelCondition(HttpParams httpParams, @NonNull ResultCallback requestCallBack) {
        String url = SHGTApplication.getInstance().dataHelper.queryUpgradeReturnModelUrl;
        String key = "URL_SETTING_MODEL_CONDITION";
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    public void getTradeData(HttpParams httpParams, @NonNull ResultCallback requestCallBack) {
        String url = SHGTApplication.getInstance().dataHelper.tradeDataUrl;
        String key = "URL_HOME_GET_TRADE_DATA";
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    public void getTradeStatistic(HttpParams httpParams, @NonNull ResultCallback requestCallBack) {
        String url = SHGTApplication.getInstance().dataHelper.tradeStatisticUrl;
        String key = "URL_HOME_GET_TRADE_STATISTIC";
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    public void getTradeRanking(HttpParams httpParams, @NonNull ResultCallback requestCallBack) {
        String url = SHGTApplication.getInstance().dataHelper.tradeRankingUrl;
        String key = "URL_TRADE_RANKING";
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    public void checkMobileAndSendVerifyCode(HttpParams httpParams, @NonNull ResultCallback requestCallBack) {
        String url = SHGTApplication.getInstance().dataHelper.checkMobileThenSendVerifyCodeUrl;
        String key = "URL_CHECK_MOBILE_THEN_SEND_VERIFY_CODE";
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    public void getAccountList(HttpParams httpParams, @NonNull ResultCallback requestCallBack) {
        String url = SHGTApplication.getInstance().dataHelper.accountListUrl;
        String key = "URL_GET_ACCOUNT_LIST";
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    /**
     * accountBean must not be null, because its mobile, user id and user name getters are called
     * to fill the parameters; source and is_secure are fixed values.
     */
    public void setLoginPassword(AccountBean accountBean, String verifyCode, String newPsw, @NonNull ResultCallback requestCallBack) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", accountBean.getMobile());
        httpParams.put("source", "hy_forgetPwd");
        httpParams.put("verify_code", verifyCode);
        httpParams.put("is_secure", "1");
        // Only the RSA-encrypted result of newPsw goes into the parameters as new_pwd; the plain
        // password is never added.
        String pwdRSA = RsaEncryptUtil.encrypt(newPsw, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH6hWe9inI52AC1STf0mAWLbes\nQA7CY8z7h27yNzOxZSTMpPThwULfeZ1IjEIyc0r3K32GdEYnPXCsB7iGsaKC2Q14\n1ZM7BvlbRVSWYYY6b8BYswnO4nvqi0dKrWnc8TPMmzRGVcFqYTR2ft9RGR9WvsV1\nwq9OSZd9fswBM7cuPQIDAQAB");
        httpParams.put("new_pwd", pwdRSA);
        httpParams.put("user_id", accountBean.getUser_id());
        httpParams.put("user_name", accountBean.getUser_name());
        String url = SHGTApplication.getInstance().dataHelper.setLoginPasswordUrl;
        String key = "URL_SET_LOGIN_PASSWORD";
        callbackMap.put(key, requestCallBack);
        request(key, url, httpParams);
    }

    /**
     * Only forwards to the superclass, so POST behaviour is exactly NetworkPresenter's.
     */
    @Override
    public void requestPost(String url, HttpParams params, String key) {
        super.requestPost(url, params, key);
    }

    /**
     * Reorders the arguments to requestPost's (url, params, key) order; every public method here
     * goes through this, so every request is a POST.
     */
    protected void request(String key, String url, HttpParams params) {
        requestPost(url, params, key);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        // A successful result goes to onSuccess and any other result to onFailure; the null checks
        // skip keys with no registered callback, for example a second reply after the entry was
        // already removed.
        if (result.isSuccess()) {
            if (callbackMap.get(key) != null) {
                callbackMap.get(key).onSuccess(result);
            }
        } else {
            if (callbackMap.get(key) != null) {
                callbackMap.get(key).onFailure(result);
            }
        }
        // Removing the entry after dispatch means each callback runs at most once; e.g.
        // getTradeData registers "URL_HOME_GET_TRADE_DATA", a successful reply calls onSuccess,
        // and then the entry is removed.
        if (callbackMap.containsKey(key)) {
            callbackMap.remove(key);
        }
    }

    /**
     * On a transport error the callback is never invoked. The current activity hides its
     * loading dialog instead, and the pending callback is dropped.
     */
    @Override
    public void onError(String key, ApiResult result) {
        // activity is null until getInstance has succeeded at least once, so this guard avoids
        // calling hideLoading on nothing.
        if (activity != null) {
            activity.hideLoading();
        }
        if (callbackMap.containsKey(key)) {
            callbackMap.remove(key);
        }
    }

    /**
     * For each reply onResult calls exactly one of these two methods, picked by
     * result.isSuccess().
     */
    public interface ResultCallback {
        void onSuccess(ApiResult result);

        void onFailure(ApiResult result);
    }
}
