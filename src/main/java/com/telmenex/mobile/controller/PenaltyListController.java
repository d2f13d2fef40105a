/*
 * Fetches one page of a penalty list for the signed-in user and gives it to a ThawListener as a
 * ThawList. A lazily made single instance is returned by getInstance, which also replaces the
 * listener. requestPenaltyList posts under penaltyListKey, and onResult or onError route the reply
 * back to that listener.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.ThawListener;
import com.telmenex.mobile.entity.contractThaw.ThawList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class PenaltyListController extends NetworkPresenter {
    /**
     * Tag attached to the request and matched in onResult. A successful reply under any other key
     * is ignored.
     */
    private final String penaltyListKey = "getPenaltyList";
    private ThawListener listener;

    private PenaltyListController() {

    }

    public void requestPenaltyList(int pageNum) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        // The page number is sent unchanged as "page". The code sets no range on it.
        params.put("page", pageNum);
        requestPost(SHGTApplication.getInstance().dataHelper.penaltyListUrl, params, penaltyListKey);
    }

    /**
     * Success on penaltyListKey is parsed into ThawList. Any unsuccessful reply goes to
     * onThawError, whatever its key. The listener must already be set through getInstance.
     */
    @Override
    public void onResult(String key, ApiResult response) {
        if (response.isSuccess()) {
            if (key.equals(penaltyListKey)) {
                JSONObject data = response.getJson();
                ThawList bean = new ThawList(data);
                listener.onThawListLoaded(bean);
            }
        } else {
            listener.onThawError(response.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult error) {
        // Replies on the error path go to onCommonFaied for every key, not to onThawError.
        listener.onCommonFaied(error.getMessage());
    }

    private static class InstanceHolder {
        static final PenaltyListController INSTANCE = new PenaltyListController();
    }

    /**
     * Rebinds the context and swaps the new listener into the shared instance on every call.
     */
    public static PenaltyListController getInstance(Context context, ThawListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
