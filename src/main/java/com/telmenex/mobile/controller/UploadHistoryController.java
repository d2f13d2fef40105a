/*
 * Loads pages of package-photo upload history and gives them to an UploadHistoryControllerListener
 * as an UploadPackageBeanList. requestUploadHistory posts the token, page, sort order and
 * picture-state filter under historyKey. onResult builds the list on success or passes the message
 * to onUploadHistoryFailed, and onError passes its message to onCommonFaied. getInstance returns
 * the one lazily made instance and installs the caller's listener on it.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.UploadHistoryControllerListener;
import com.telmenex.mobile.entity.warehouse.UploadPackageBeanList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class UploadHistoryController extends NetworkPresenter {
    private final String historyKey = "packPicsUploadHistory";
    private UploadHistoryControllerListener listener;


    private UploadHistoryController() {

    }

    public void requestUploadHistory(int pageIndex, String sort, String picState) {
        String url = SHGTApplication.getInstance().dataHelper.packPicsUploadHistoryUrl;
        HttpParams params = new HttpParams();


        params.put("token", SHGTCookie.getInstance().getToken());
        // page, sort and pic_state are forwarded unchanged, and the code checks none of them.
        params.put("page", pageIndex);
        params.put("sort", sort);
        params.put("pic_state", picState);

        requestPost(url, params, historyKey);

    }

    @Override
    public void onResult(String key, ApiResult response) {

        if (response.isSuccess()) {
            // Only a success under historyKey is turned into a list. A success under any other key
            // is dropped.
            if (key.equals(historyKey)) {

                JSONObject data = response.getJson();
                UploadPackageBeanList lists = new UploadPackageBeanList(data);
                listener.onUploadHistoryLoaded(lists);
            }
        } else {
            listener.onUploadHistoryFailed(response.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult error) {
        listener.onCommonFaied(error.getMessage());
    }




    private static class InstanceHolder {
        static final UploadHistoryController INSTANCE = new UploadHistoryController();
    }

    /**
     * Each call overwrites the listener, so only the most recent caller is notified.
     */
    public static UploadHistoryController getInstance(Context context, UploadHistoryControllerListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
