/*
 * Requests a group number for a set of packs from one provider. requestGroupNumber posts the
 * session token, provider code, pack ids and total price. onResult turns a successful reply into a
 * NegotiatingBean for onNegotiatingResult. A single shared instance is used, and getInstance swaps
 * its context and listener on each call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.NegotiatingControllerListener;
import com.telmenex.mobile.entity.negotiating.NegotiatingBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

@SuppressWarnings("all")
public class NegotiatingController extends NetworkPresenter {

    /**
     * Set only by getInstance; the callbacks use it without a null check, so getInstance must come
     * before requestGroupNumber.
     */
    private NegotiatingControllerListener listener;
    private final String groupNumberKey = "getGroupNumber";

    /**
     * Private, so the instance comes only from the holder through getInstance.
     */
    private NegotiatingController() {

    }

    /**
     * description：请求组号
     *
     * @param provider_code 供货商
     * @param pack_ids      商品id
     * @param price_sum     总价
     */
    public void requestGroupNumber(String provider_code, String pack_ids, double price_sum) {
        HttpParams params = new HttpParams();
        // The token is read from SHGTCookie when the request is built.
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("provider_code", provider_code);
        params.put("pack_ids", pack_ids);
        params.put("price_sum", price_sum);
        requestPost(SHGTApplication.getInstance().dataHelper.groupNumberUrl, params, groupNumberKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        // A successful reply with any other key is ignored; every unsuccessful reply goes to
        // onFailed, whatever its key.
        if (result.isSuccess()) {
            if (key.equals(groupNumberKey)) {
                JSONObject data = result.getJson();
                NegotiatingBean bean = new NegotiatingBean(data);
                listener.onNegotiatingResult(bean);
            }
        } else {
            listener.onFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * Rebinds context and listener on the shared instance, so the last caller receives all later
     * replies.
     */
    public static NegotiatingController getInstance(Context context, NegotiatingControllerListener listener) {
        NegotiatingControllerHolder.instance.bindContext(context);
        NegotiatingControllerHolder.instance.listener = listener;
        return NegotiatingControllerHolder.instance;
    }

    private static class NegotiatingControllerHolder {
        static final NegotiatingController instance = new NegotiatingController();
    }
}
