/*
 * Submits a mobile payment with one POST request carrying the total amount, the money and ticket
 * parts, and the payment id. It reports only success or failure to the listener. On success the
 * response data is logged, and the listener gets the server message rather than a parsed bean. It
 * is a lazily created single instance whose listener is replaced on each getInstance call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.PayOrderControllerListener;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.utility.AppLogger;

public class PayOrderController extends NetworkPresenter {

    private final String payApiKey = "callApiMobilePay";
    private PayOrderControllerListener listener;

    private PayOrderController() {

    }

    public void callPay(double pay_total_amount, double pay_money, double pay_ticket, String pay_id) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("pay_total_amount", pay_total_amount);
        params.put("pay_money", pay_money);
        params.put("pay_ticket", pay_ticket);
        params.put("pay_id", pay_id);
        // Tagged with payApiKey, the only key onResult acts on for a successful response.
        this.requestPost(SHGTApplication.getInstance().dataHelper.mobilePayUrl, params, this.payApiKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            // The JSON data is logged but not passed on, so the listener sees only the message.
            if (key.equals(this.payApiKey)) {
                JSONObject data = result.getJson();
                AppLogger.debug("lee.k", "data:" + data);
                listener.onPaySuccess(result.getMessage());
            }
        } else {
            // Failed responses are logged and reported through onPayFailed regardless of key.
            AppLogger.debug("lee.k", "msg:" + result.getMessage());
            listener.onPayFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        // Transport errors go to onCommonFaied rather than onPayFailed.
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * 获取实例对象
     */
    public static PayOrderController getInstance(Context context, PayOrderControllerListener listener_) {

        // Rebinds the shared instance, replacing any listener bound by an earlier caller.
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener_;
        return InstanceHolder.INSTANCE;

    }

    private static class InstanceHolder {
        static final PayOrderController INSTANCE = new PayOrderController();
    }

}
