/*
 * Asks the server for a risk check for one role type and hands the parsed RiskBean to a shared
 * listener. requestRiskDetect posts the token and role_type. On success, onResult builds the bean,
 * logs the titles of up to its first two items and calls onRiskLoaded. Failed results go to
 * onRiskFailed, and onError goes to onCommonFaied.
 */
package com.telmenex.mobile.controller;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.RiskControllerListener;
import com.telmenex.mobile.entity.risk.RiskBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class RiskController extends NetworkPresenter {
    private final String riskDetectKey = "riskDetect";

    private RiskControllerListener listener;

    private RiskController() {
    }

    /**
     * roleType is sent as given, with no check for null or empty.
     */
    public void requestRiskDetect(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", roleType);
        requestPost(SHGTApplication.getInstance().dataHelper.riskDetectUrl, params, riskDetectKey);
    }

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            if (key.equals(riskDetectKey)) {
                JSONObject data = result.getJson();
                RiskBean bean = new RiskBean(data);
                // The size checks guard get(0) and get(1), so a list with zero or one items logs
                // fewer lines instead of throwing. For example, a size of 1 logs one title.
                if (bean.getDatas().size() > 0) Log.d("Data2",bean.getDatas().get(0).getTitle());
                if (bean.getDatas().size() > 1) Log.d("Data2",bean.getDatas().get(1).getTitle());

                listener.onRiskLoaded(bean);
            }
        } else {
            // Any unsuccessful result lands here with the server message, and the listener gets no
            // bean.
            listener.onRiskFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());

    }

    /**
     * Each call replaces the bound context and listener on the single shared instance.
     */
    public static RiskController getInstance(Context context, RiskControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(context);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final RiskController INSTANCE = new RiskController();
    }

}
