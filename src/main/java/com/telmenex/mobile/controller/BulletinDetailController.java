/*
 * Statistics for the supplier's bulletin detail screen are loaded through a shared singleton. Each
 * of the three request methods posts the session token and role to its own dataHelper URL under
 * its own key. On success, onResult builds the matching statistics list and passes it to
 * onPickResult, onBillResult or onRefundResult. Errors are reported through onCommonFaied.
 * getInstance must be called before any request, since it installs the listener those callbacks
 * use; each later call replaces it.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.BulletinDetailControllerListener;
import com.telmenex.mobile.entity.bulletin.BillStatisticList;
import com.telmenex.mobile.entity.bulletin.PickStatisticList;
import com.telmenex.mobile.entity.bulletin.RefundStatisticList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 *  供货商首页 - 公告详情控制器
 */
public class BulletinDetailController extends NetworkPresenter {

    /**
     * Tags passed to requestPost and matched against key in onResult; they must stay
     * distinct.
     */
    private final String pickStatisticKey = "getPickStatistic";
    private final String billingStatisticKey = "getBillingStatistic";
    private final String refundStatisticKey = "getRefundStatistic";

    /**
     * Lazy holder: the instance is created once, on the first getInstance call, under the JVM's
     * class-initialization guarantee.
     */
    private static class SingletonHolder {
        static final BulletinDetailController INSTANCE = new BulletinDetailController();
    }
    /**
     * Shared by every caller of getInstance, with the latest one winning; the handlers use it
     * without a null check.
     */
    private BulletinDetailControllerListener listener;

    private BulletinDetailController() {}

    /**
     * Posts the pick-statistic request; its response arrives as onPickResult. All three
     * requests send the role as role_type.
     */
    public void requestPickStatistic(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", roleType);
        requestPost(SHGTApplication.getInstance().dataHelper.pickStatisticUrl, params, pickStatisticKey);
    }

    /**
     * Takes the same parameters as requestPickStatistic; the reply becomes a BillStatisticList for
     * onBillResult.
     */
    public void requestBillingStatistic(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", roleType);
        requestPost(SHGTApplication.getInstance().dataHelper.billingStatisticUrl, params, billingStatisticKey);
    }

    /**
     * The reply becomes a RefundStatisticList for onRefundResult.
     */
    public void requestRefundStatistic(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", roleType);
        requestPost(SHGTApplication.getInstance().dataHelper.refundStatisticUrl, params, refundStatisticKey);
    }

    @Override
    public void onResult(String key, ApiResult content) {
        // Unsuccessful results of all three requests share onLoadFailed, so that call alone
        // does not say which request failed.
        if (content.isSuccess()) {
            if(key.equals(pickStatisticKey)) {
                // The response JSON is handed to the PickStatisticList constructor, and the result
                // goes straight to the listener without being kept here.
                JSONObject object = content.getJson();
                PickStatisticList pickStatisticList = new PickStatisticList(object);
                listener.onPickResult(pickStatisticList);
            } else if (key.equals(billingStatisticKey)) {
                JSONObject object = content.getJson();
                BillStatisticList billStatisticList = new BillStatisticList(object);
                listener.onBillResult(billStatisticList);
            } else if (key.equals(refundStatisticKey)) {
                JSONObject object = content.getJson();
                RefundStatisticList refundStatisticList = new RefundStatisticList(object);
                listener.onRefundResult(refundStatisticList);
            }
        } else {
            listener.onLoadFailed(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        // Reached when the request itself errors rather than returning an unsuccessful result; all
        // three keys share this callback, and the key is not passed on.
        listener.onCommonFaied(content.getMessage());
    }

    /**
     * Rebinds the context and swaps the listener on each call, so replies to requests still in
     * flight go to the newest listener.
     */
    public static BulletinDetailController getInstance(Context ctx, BulletinDetailControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
