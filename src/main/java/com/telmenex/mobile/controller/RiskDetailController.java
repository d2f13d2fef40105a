/*
 * Loads three kinds of risk detail: collection, billing and pick. Each reply is parsed into its
 * own entity type and sent to its own listener callback. loadCollectionDetail and loadPickDetail
 * send only the token, and loadBillingDetail also sends role_type. There is one shared instance,
 * and getInstance rebinds its context and listener, so the last bound listener receives all three
 * kinds of reply.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.RiskDetailControllerListener;
import com.telmenex.mobile.entity.risk.RiskDetailForBilling;
import com.telmenex.mobile.entity.risk.RiskDetailForCollection;
import com.telmenex.mobile.entity.risk.RiskDetailForPick;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class RiskDetailController extends NetworkPresenter {
    /**
     * Each key names one detail request, and onResult matches replies by these exact values.
     */
    private final String collectionDetailKey = "riskDetailForColletion";
    private final String pickDetailKey = "riskDetailForPick";
    private final String billingDetailKey = "riskDetailForBilling";

    private RiskDetailControllerListener listener;


    private RiskDetailController() {
    }

    /**
     * The request carries only the token, so the server decides the scope from it.
     */
    public void loadCollectionDetail() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        requestPost(SHGTApplication.getInstance().dataHelper.riskDetailCollectionUrl, params, collectionDetailKey);
    }

    /**
     * Billing detail is the only one of the three that depends on a role; roleType is sent
     * unchanged.
     */
    public void loadBillingDetail(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", roleType);
        requestPost(SHGTApplication.getInstance().dataHelper.riskDetailBillingUrl, params, billingDetailKey);
    }


    /**
     * Like the collection request, this sends only the token.
     */
    public void loadPickDetail() {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        requestPost(SHGTApplication.getInstance().dataHelper.riskDetailPickUrl, params, pickDetailKey);
    }


    @Override
    public void onResult(String key, ApiResult result) {
        // The branch is chosen by string equality, so the keys must stay distinct. Any failed
        // reply goes to onLoadFailed, whichever detail was requested.
        if (result.isSuccess()) {
            if (key.equals(collectionDetailKey)) {
                JSONObject data = result.getJson();
                RiskDetailForCollection bean = new RiskDetailForCollection(data);
                listener.onCollectionDetail(bean);
            }else if (key.equals(billingDetailKey)) {
                JSONObject data = result.getJson();
                RiskDetailForBilling bean = new RiskDetailForBilling(data);
                listener.onBillingDetail(bean);
            }else if (key.equals(pickDetailKey)) {
                JSONObject data = result.getJson();
                RiskDetailForPick bean = new RiskDetailForPick(data);
                listener.onPickDetail(bean);
            }
        } else {
            listener.onLoadFailed(result.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult result) {
        // Network-level errors for all three requests reach the same onCommonFaied callback.
        listener.onCommonFaied(result.getMessage());
    }

    /**
     * Rebinding on each call means a screen must call this again to get replies after another
     * screen has.
     */
    public static RiskDetailController getInstance(Context context, RiskDetailControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(context);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }

    /**
     * Lazy holder: the instance is built on first access, and class initialization builds it only
     * once.
     */
    private static class SingletonHolder {
        static final RiskDetailController INSTANCE = new RiskDetailController();
    }
}
