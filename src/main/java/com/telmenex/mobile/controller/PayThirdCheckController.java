/*
 * Reports an Alipay payment result to the server and classifies the reply for the caller.
 * postAlipayResult posts the SDK's result text and status, the command number, the encrypted
 * application id, the amount and the order codes, tagged with apiKey. onResult then calls
 * onPaySuccess, onPayUnknown or onPayFailed, and onError covers transport failures. The
 * singleton's listener is replaced on each getInstance call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.PayThirdCheckControllerListener;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 * 处理支付宝回调事件的Controller.
 *
 */
public class PayThirdCheckController extends NetworkPresenter {
    private PayThirdCheckControllerListener listener;
    private final String apiKey = "postAlipayData";

    /**
     * Hidden Constructor.
     */
    private PayThirdCheckController() {
    }

    /**
     * 发送支付宝返回结果
     *
     * @param resultInfo           支付宝返回内容
     * @param resultStatus         支付宝状态码
     * @param commandNo            流水号
     * @param encryptApplicationId 加密的ApplicationId
     * @param totalAmount          支付金额
     * @param orderCodes           订单编号
     */
    public void postAlipayResult(String resultInfo, String resultStatus, String commandNo, String encryptApplicationId, double totalAmount, String orderCodes) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("result", resultInfo);
        params.put("resultStatus", resultStatus);
        params.put("commandNo", commandNo);
        params.put("encryptApplicationId", encryptApplicationId);
        // The amount goes as a double, unlike the string fields around it.
        params.put("totalAmount", totalAmount);
        params.put("orderCodes", orderCodes);
        this.requestPost(SHGTApplication.getInstance().dataHelper.postAlipayDataUrl, params, this.apiKey);
    }

    /**
     * 网络请求成功回调
     *
     * @param key   请求的标志
     * @param value 请求返回的实体
     */
    @Override
    public void onResult(String key, ApiResult value) {
        if (value.isSuccess()) {
            if (key.equals(this.apiKey)) {
                // On success the listener receives the server message, not any data.
                listener.onPaySuccess(value.getMessage());
            }
        } else {
            boolean isUnkown = false;
            // The status check applies only to responses tagged with apiKey; failures under any
            // other key fall straight to onPayFailed.
            if (key.equals(this.apiKey)) {
                JSONObject data = value.getJson();
                // A status field whose integer value is -1 marks the outcome as unknown. For
                // example {"status":"-1"} leads to onPayUnknown, while a missing, null or empty
                // status, or any other value such as 0, leads to onPayFailed.
                if(data.containsKey("status") && data.get("status") != null && !data.get("status").equals("") && (data.getIntValue("status") == -1)) {
                    isUnkown = true;
                }
            }
            if (isUnkown) {
                listener.onPayUnknown(value.getMessage());
            } else {
                listener.onPayFailed(value.getMessage());
            }
        }
    }

    /**
     * 网络请求失败回调
     *
     * @param key   请求的标志
     * @param value 请求返回的实体
     */
    @Override
    public void onError(String key, ApiResult value) {
        this.listener.onCommonFaied(value.getMessage());
    }

    /**
     * 获取PayThirdCheckController的实例
     *
     * @param context  Context
     * @param listener PayThirdCheckControllerListener
     * @return PayThirdCheckController
     */
    public static PayThirdCheckController getInstance(Context context, PayThirdCheckControllerListener listener) {
        InstanceHolder.instance.bindContext(context);
        // Each call swaps the listener on the shared instance, so an outstanding response reaches
        // the most recently registered listener.
        InstanceHolder.instance.listener = listener;
        return InstanceHolder.instance;
    }

    // 单例的内部实现类，实现单例模式
    private static class InstanceHolder {
        final static PayThirdCheckController instance = new PayThirdCheckController();
    }
}
