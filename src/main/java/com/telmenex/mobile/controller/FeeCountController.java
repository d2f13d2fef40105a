/*
 * Fetches fee totals. requestFeeCount posts the session token. On success, the reply is wrapped in
 * a GetFeeCountBean and passed to onFeeCountLoaded. A reply that reports failure reaches
 * onLoadError with the server message, while a request error reaches onCommonFaied. The singleton
 * keeps one listener, which every getInstance call replaces.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.GetFeeCountControllerListener;
import com.telmenex.mobile.entity.home.GetFeeCountBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 * 费用统计控制器
 */
public class FeeCountController extends NetworkPresenter {

    /**
     * Tag passed to requestPost and matched against key in onResult.
     */
    private final String feeCountKey = "getFeeCount";

    private static class SingletonHolder {
        static final FeeCountController INSTANCE = new FeeCountController();
    }
    /**
     * Set by getInstance and read by both handlers without a null check.
     */
    private GetFeeCountControllerListener listener;

    private FeeCountController() {}

    /**
     * Takes no arguments; the token is read from SHGTCookie at call time, so it reflects the
     * session current when the request is sent.
     */
    public void requestFeeCount() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        requestPost(SHGTApplication.getInstance().dataHelper.feeCountUrl, params, feeCountKey);
    }

    @Override
    public void onResult(String key, ApiResult content) {
        if (content.isSuccess()) {
            if (key.equals(feeCountKey)) {
                JSONObject object = content.getJson();
                GetFeeCountBean countBean = new GetFeeCountBean(object);
                listener.onFeeCountLoaded(countBean);
            }
        } else {
            listener.onLoadError(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        listener.onCommonFaied(content.getMessage());
    }

    /**
     * Rebinds the context and replaces the listener on the shared instance before returning it.
     */
    public static FeeCountController getInstance(Context ctx, GetFeeCountControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
