/*
 * Sends three payment POST requests (a balance lookup, bill order info and an order payment) and
 * turns each matching response into a bean handed to the listener. Each request is tagged with its
 * own key, and onResult compares against that key to choose which bean to build and which callback
 * to fire. Every request carries the session token from SHGTCookie. The controller is one shared
 * instance whose listener is replaced on each getInstance call, so results go to whichever
 * listener was bound last.
 */
package com.telmenex.mobile.controller;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.OnlinePayControllerListener;
import com.telmenex.mobile.entity.pays.BalanceBean;
import com.telmenex.mobile.entity.pays.BillOrderBean;
import com.telmenex.mobile.entity.pays.PayResultBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;
import com.telmenex.mobile.framework.crypto.RsaEncryptUtil;

public class OnlinePayController extends NetworkPresenter {
    /**
     * Keys like this one tie a response back to the call that made it. onResult matches them with
     * equals, so the three values must stay distinct.
     */
    private final String balanceKey = "getUserAmountAndPoints";

    private final String billInfoKey = "getOrderInfoBillInfo";

    private final String payFeeKey = "payFee";

    /**
     * Set by getInstance, which is the only way to obtain an instance because the constructor is
     * private. onResult and onError call it directly.
     */
    private OnlinePayControllerListener listener;

    private OnlinePayController() {

    }

    public void queryBalance(@Nullable String order_code, @Nullable String seg_no, String pay_type) {

        HttpParams params = new HttpParams();

        params.put("token", SHGTCookie.getInstance().getToken());

        // order_id and seg_no are optional: a null or empty value leaves the parameter out of the
        // request instead of sending an empty one. pay_type is always added.
        if (order_code != null && !order_code.isEmpty()) {
            params.put("order_id", order_code);
        }
        if (seg_no != null && !seg_no.isEmpty()) {
            params.put("seg_no", seg_no);
        }

        params.put("pay_type", pay_type);

        this.requestPost(SHGTApplication.getInstance().dataHelper.userAmountAndPointsUrl, params, this.balanceKey);

    }

    public void queryBillOrderInfo(String ids, double totalAmount, String payType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("ids", ids);
        params.put("totalAmount", totalAmount);
        params.put("payType", payType);
        requestPost(SHGTApplication.getInstance().dataHelper.orderBillInfoUrl, params, this.billInfoKey);
    }

    public void payOrder(String orderCodes, String payType, String orderDescs, String channelCode, String totalAmount, String encryptPassword, String encryptApplicationId) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("orderCodes", orderCodes);
        params.put("payType", payType);
        params.put("channelCode", channelCode);
        params.put("encryptApplicationId", encryptApplicationId);
        params.put("totalAmount", totalAmount);
        params.put("orderDescs", orderDescs);

        // the pay password is sent RSA-encrypted with the server's public key
        if (encryptPassword == null || encryptPassword.equals("")) {
            // A null or empty password is sent as an empty string without encryption. Only a
            // non-empty one is passed through RsaEncryptUtil.
            encryptPassword="";
        }else{
            encryptPassword=RsaEncryptUtil.encrypt(encryptPassword, "MIGfMA0GCSvNVSt5JLYYFLJXU9OTIQPYkENUnWQPhEII3IXzm6lnInF5rI4CO6b8\nxoJjde5BY+8qYLyVxoswQbcqHfKpaTOKy1ydqCeez/wfyezwGUQ5SIVg+ra/k2UL\n4PRh/8XeUJGVmstHRnAWRbe93xYHJqdzEcsoYYYLA/R41a5ZQBAvc2CEBWrZ9WQ4\nTHax1Dl3ZXYEFqp43CJCIDKQ");
        }
        params.put("payPassword",encryptPassword);
        // Sent as 1 whether payPassword holds an encrypted value or the empty string.
        params.put("isSecure", 1);

        requestPost(SHGTApplication.getInstance().dataHelper.payFeeUrl, params, this.payFeeKey);


    }

    /* (non-Javadoc)
     * @see com.telmenex.mobile.framework.network.NetworkPresenter#onResult(java.lang.String, com.telmenex.mobile.framework.network.ApiResult)
     */
    @Override
    public void onResult(String key, ApiResult result) {
        // Success is routed by key, and a successful response under any other key is ignored. On
        // failure only the payment request goes to onPayQueryFailed, so the UI can tell a rejected
        // payment from a failed balance or bill lookup, which both go to onRequestFailed.
        if (result.isSuccess()) {
            if (key.equals(this.balanceKey)) {
                JSONObject data = result.getJson();
                BalanceBean bean = new BalanceBean(data);
                listener.onBalanceLoaded(bean);
            } else if (key.equals(this.payFeeKey)) {
                JSONObject data = result.getJson();
                PayResultBean bean = new PayResultBean(data);
                listener.onPayResult(bean);
            } else if(key.equals(this.billInfoKey)){
                JSONObject data = result.getJson();
                BillOrderBean bean=new BillOrderBean(data);
                listener.onBillOrderLoaded(bean);
            }
        } else {
            if(key.equals(this.payFeeKey)){
                listener.onPayQueryFailed(result.getMessage());
            }else{
                listener.onRequestFailed(result.getMessage());
            }
        }
    }

    @Override
    public void onError(String key, ApiResult result) {

        // Unlike onResult, errors are not split by key: every request reports through
        // onCommonFaied.
        listener.onCommonFaied(result.getMessage());

    }

    /**
     * 获取实例对象
     */
    public static OnlinePayController getInstance(Context context, OnlinePayControllerListener listener_) {

        // The holder class is initialized on first use, so the single instance is created lazily.
        // Each call rebinds context and listener on that same instance.
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener_;
        return InstanceHolder.INSTANCE;

    }

    private static class InstanceHolder {
        static final OnlinePayController INSTANCE = new OnlinePayController();
    }

}
