/*
 * Drives the verify-code flows for changing a phone number and the QQ binding through one shared
 * NetworkPresenter. Each public method posts its fields to its own URL under a request key.
 * onResult turns the key of a successful reply into a step number for onStepSuccess, so the screen
 * learns which stage finished. Server failures go to onError and transport failures to
 * onCommonFaied. getInstance rebinds the context and swaps the listener on every call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.PhoneControllerListener;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class PhoneController extends NetworkPresenter {
    private PhoneControllerListener listener;
    /**
     * Shared by sendVerifyCode and sendVerifyCodeAnonymous, so both report step 1 and the listener
     * cannot tell them apart.
     */
    private final String sendCodeKey = "sendVerifyCode";
    /**
     * Shared by validateVerifyCode and validateBillVerifyCode, so both report step 2.
     */
    private final String validateCodeKey = "validateVerifyCode";
    private final String replacePhoneKey = "replaceMobilePhone";
    private final String replaceQqKey = "replaceQQ";

    private PhoneController() {
        super();
    }

    /**
     * 发送验证码接口
     */
    public void sendVerifyCode(String mobile, String source) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("mobile", mobile);
        params.put("source", source);
        this.requestPost(SHGTApplication.getInstance().dataHelper.sendVerifyCodeUrl, params, this.sendCodeKey);
    }


    /**
     * 非登录条件下发送验证码controller
     *
     * @param mobile 手机号码
     * @param source 来源
     */
    public void sendVerifyCodeAnonymous(String mobile, String source) {
        // Sends no token and posts to the receipt verify-code URL, so no login session is needed.
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("source", source);
        this.requestPost(SHGTApplication.getInstance().dataHelper.sendReceiptVerifyCodeUrl, params, this.sendCodeKey);
    }

    /**
     * 验证验证码是否正确
     */
    public void validateVerifyCode(String mobile, String verifyCode, String source) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("mobile", mobile);
        params.put("verify_code", verifyCode);
        params.put("source", source);
        this.requestPost(SHGTApplication.getInstance().dataHelper.validateVerifyCodeUrl, params, this.validateCodeKey);
    }

    /**
     * 运单验证验证码是否正确
     */
    public void validateBillVerifyCode(String verifyCode, String phone, String source, String billCode, int checkFlag) {
        // Also sent without a token, to the receipt validation URL, with the bill code and an
        // integer check flag.
        HttpParams params = new HttpParams();
        params.put("verify_code", verifyCode);
        params.put("mobile", phone);
        params.put("source", source);
        params.put("bill_code", billCode);
        params.put("check_flag", checkFlag);
        this.requestPost(SHGTApplication.getInstance().dataHelper.validateReceiptVerifyCodeUrl, params, this.validateCodeKey);
    }

    /**
     * 替换手机号
     */
    public void replaceMobilePhone(String mobile, String verifyCode, String source) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("verify_code", verifyCode);
        params.put("mobile", mobile);
        params.put("source", source);
        this.requestPost(SHGTApplication.getInstance().dataHelper.bindUserPhoneUrl, params, this.replacePhoneKey);
    }

    /**
     * 替换QQ
     */
    public void replaceQq(String qq) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("qq", qq);
        this.requestPost(SHGTApplication.getInstance().dataHelper.bindQqUrl, params, this.replaceQqKey);
    }

    /**
     * 网络请求成功回调
     *
     * @param key   请求的标志
     * @param value ApiResult
     */
    @Override
    public void onResult(String key, ApiResult value) {
        // Steps follow the key: send code is 1, validate is 2, replace phone is 3 and replace QQ
        // is 4; a success under an unknown key calls nothing.
        if (value.isSuccess()) {
            if (key.equals(this.sendCodeKey)) {
                this.listener.onStepSuccess(1);
            } else if (key.equals(this.validateCodeKey)) {
                this.listener.onStepSuccess(2);
            } else if (key.equals(this.replacePhoneKey)) {
                this.listener.onStepSuccess(3);
            } else if (key.equals(this.replaceQqKey)) {
                this.listener.onStepSuccess(4);
            }
        } else {
            if (key.equals(this.sendCodeKey)) {
                // A failed send-code reply shows a fixed retry message instead of the server's
                // text; every other failed key passes the server message through.
                this.listener.onError("网络不稳定, 发送验证码失败, 请重试..");
            } else {
                this.listener.onError(value.getMessage());
            }
        }
    }

    /**
     * 网络请求失败回调
     *
     * @param key   请求的标志
     * @param value ApiResult
     */
    @Override
    public void onError(String key, ApiResult value) {
        this.listener.onCommonFaied(value.getMessage());
    }

    /**
     * 获取PhoneController的实例
     *
     * @param context  Context
     * @param listener PhoneControllerListener
     * @return PhoneController
     */
    public static PhoneController getInstance(Context context, PhoneControllerListener listener) {
        InstanceHolder.instance.bindContext(context);
        InstanceHolder.instance.listener = listener;
        // Requests issued by an earlier caller still answer into this newly set listener, since
        // the instance and its listener field are shared.
        return InstanceHolder.instance;
    }

    // 单例的内部实现类，实现单例模式
    private static class InstanceHolder {
        final static PhoneController instance = new PhoneController();
    }
}
