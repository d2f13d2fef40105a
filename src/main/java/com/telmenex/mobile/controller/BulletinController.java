/*
 * Supplier home-screen data is fetched through one shared singleton. Each request method builds
 * form parameters from the session token held by SHGTCookie and the caller's arguments, posts them
 * to a URL from the application's dataHelper, and tags the call with a key. When the reply
 * arrives, onResult uses that key to choose which entity to build from the JSON and which listener
 * callback to fire. Results that report failure go to onLoadFailed, and errors go to
 * onCommonFaied. Every reply goes to whatever listener the latest getInstance call installed,
 * including replies to requests an earlier caller sent.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.BulletinControllerListener;
import com.telmenex.mobile.entity.bulletin.ChartDataBeanList;
import com.telmenex.mobile.entity.bulletin.Report;
import com.telmenex.mobile.entity.bulletin.ReportBeanList;
import com.telmenex.mobile.entity.bulletin.ReportList;
import com.telmenex.mobile.entity.bulletin.SelectedReportList;
import com.telmenex.mobile.entity.bulletin.SellerCompanyList;
import com.telmenex.mobile.entity.bulletin.TradeDataBeanList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 *  供货商首页控制器
 */
public class BulletinController extends NetworkPresenter {

    /**
     * Each key tags one request. It is passed to requestPost and compared against key in
     * onResult, so keys must stay distinct within this controller or a response goes to the wrong
     * branch.
     */
    private final String reportListKey = "GetMobileReportList";
    private final String updateReportKey = "UpdateProviderReportList";
    private final String selectedReportKey = "GetProviderSelectedReport";
    private final String chartReportKey = "GetProviderChartReport";
    private final String todaySellerCompanyKey = "getHomeTodaySellerCompany";
    private final String tradeDataKey = "getHomeTradeData";
    private final String reportDataKey = "getHomeReportData";

    /**
     * Holder idiom: the JVM creates INSTANCE only when SingletonHolder is first touched, in
     * getInstance, and class initialization makes that happen once even across threads.
     */
    private static class SingletonHolder {
        static final BulletinController INSTANCE = new BulletinController();
    }

    /**
     * One slot shared by all callers; getInstance overwrites it, and onResult and onError
     * dereference it without a null check.
     */
    private BulletinControllerListener listener;

    private BulletinController() {}
    
    /**
     * Sends the role as "type" together with the token and company code; the parsed ReportList
     * arrives through onReportListLoaded.
     */
    public void requestReportList(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("type", roleType);
        params.put("company_code", SHGTCookie.getInstance().getCompanyCode());
        requestPost(SHGTApplication.getInstance().dataHelper.mobileReportListUrl, params, reportListKey);
    }
    
    /**
     * Sends the report's selection state as 1 or 0. Success produces no callback, but a failed
     * result still reaches onLoadFailed.
     */
    public void updateReport(String roleType, Report report) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("type", roleType);
        params.put("id", report.getCode());
        // The boolean goes out as an integer, so a selected report posts isselect=1 and an
        // unselected one posts isselect=0.
        params.put("isselect", report.isSelected() ? 1: 0);
        params.put("company_code", SHGTCookie.getInstance().getCompanyCode());
        requestPost(SHGTApplication.getInstance().dataHelper.updateProviderReportListUrl, params, updateReportKey);
    }
    
    /**
     * Takes the same three parameters as requestReportList but posts to a different URL; the reply
     * is built into a SelectedReportList.
     */
    public void requestSelectedReport(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("type", roleType);
        params.put("company_code", SHGTCookie.getInstance().getCompanyCode());
        requestPost(SHGTApplication.getInstance().dataHelper.providerSelectedReportUrl, params, selectedReportKey);
    }
    
    /**
     * Unlike the report-list calls, no company code is sent; searchDate is passed through
     * unchanged as search_date.
     */
    public void requestChartReport(String roleType, String searchDate) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("type", roleType);
        params.put("search_date", searchDate);
        requestPost(SHGTApplication.getInstance().dataHelper.homeChartReportUrl, params, chartReportKey);
    }

    /**
     * This endpoint and requestReportData name the role role_type, whereas the other requests here
     * use type.
     */
    public void requestTradeData(String roleType, String dataType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", roleType);
        params.put("data_type", dataType);
        requestPost(SHGTApplication.getInstance().dataHelper.tradeDataUrl, params, tradeDataKey);
    }

    /**
     * Only the token and role go out; the reply becomes a SellerCompanyList.
     */
    public void requestTodaySellerCompany(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("type", roleType);
        requestPost(SHGTApplication.getInstance().dataHelper.homeTodaySellerCompanyUrl, params, todaySellerCompanyKey);
    }

    public void requestReportData(String roleType) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("role_type", roleType);
        requestPost(SHGTApplication.getInstance().dataHelper.homeReportDataUrl, params, reportDataKey);
    }
    
    @Override
    public void onResult(String key, ApiResult content) {
        // Success is checked before the key. A failure for any of the seven requests therefore
        // reaches onLoadFailed with only the server message, and the listener cannot tell which
        // request failed.
        if (content.isSuccess()) {
            if(key.equals(reportListKey)) {
                // Each branch hands the response JSON to its entity's constructor and passes the
                // result straight to the listener; nothing is stored on the controller.
                JSONObject object = content.getJson();
                ReportList list = new ReportList(object);
                listener.onReportListLoaded(list);
            } else if (key.equals(updateReportKey)) {
                // 更新报表无需回调
            } else if (key.equals(selectedReportKey)) {
                JSONObject object = content.getJson();
                SelectedReportList list = new SelectedReportList(object);
                listener.onSelectedReportListLoaded(list);
            } else if (key.equals(chartReportKey)) {
                JSONObject object = content.getJson();
                ChartDataBeanList list = new ChartDataBeanList(object);
                listener.onChartDataLoaded(list);
            } else if (key.equals(todaySellerCompanyKey)) {
                JSONObject object = content.getJson();
                SellerCompanyList list = new SellerCompanyList(object);
                listener.onSellerCompanyListLoaded(list);
            } else if (key.equals(tradeDataKey)) {
                JSONObject object = content.getJson();
                TradeDataBeanList tradeDataBeanList = new TradeDataBeanList(object);
                listener.onTradeDataLoaded(tradeDataBeanList);
            } else if (key.equals(reportDataKey)) {
                JSONObject object = content.getJson();
                ReportBeanList reportBeanList = new ReportBeanList(object);
                listener.onReportBeanListLoaded(reportBeanList);
            }
        } else {
            listener.onLoadFailed(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        // Kept apart from onLoadFailed: it is reached through onError, not through a result
        // that reports failure.
        listener.onCommonFaied(content.getMessage());
    }

    /**
     * Every call rebinds the context and replaces the listener on the one shared instance. If two
     * screens use this controller at once, one receives the other's responses, so pass the
     * listener of the screen that should get the next replies.
     */
    public static BulletinController getInstance(Context ctx, BulletinControllerListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
