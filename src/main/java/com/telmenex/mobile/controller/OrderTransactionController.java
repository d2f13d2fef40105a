/*
 * Fetches one page of transaction records for a category with a tagged POST request and hands the
 * parsed OrderTransactionList to the listener. onResult matches the key set by loadTransactions.
 * Failed responses go to onLoadFailed and transport errors to onCommonFaied. The instance is
 * shared, and each getInstance call rebinds its context and listener.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.OrdertTransactionControllerListener;
import com.telmenex.mobile.entity.settings.OrderTransactionList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class OrderTransactionController extends NetworkPresenter {
    private OrdertTransactionControllerListener listener;

    private final String transactionKey = "GetTransactionData";

    @Override
    public void onResult(String key, ApiResult result) {
        if (result.isSuccess()) {
            // A successful response under another key is ignored. A failed one calls onLoadFailed
            // whatever its key.
            if (key.equals(this.transactionKey)) {
                JSONObject data = result.getJson();
                OrderTransactionList lists = new OrderTransactionList(data);
                listener.onOrderTransactionLoaded(lists);
            }
        } else {
            listener.onLoadFailed(result.getMessage());
        }
    }

    public void loadTransactions(int category_id, int page) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("category_id", category_id);
        params.put("page", page);
        // Posted to notificationsByCategoryUrl with category_id and page sent exactly as given.
        this.requestPost(SHGTApplication.getInstance().dataHelper.notificationsByCategoryUrl, params, this.transactionKey);
    }

    @Override
    public void onError(String key, ApiResult result) {
        listener.onCommonFaied(result.getMessage());
    }

    public static OrderTransactionController getInstance(Context context, OrdertTransactionControllerListener listener_) {

        // Lazily created single instance. The listener bound last receives every response.
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener_;
        return InstanceHolder.INSTANCE;

    }

    private static class InstanceHolder {
        static final OrderTransactionController INSTANCE = new OrderTransactionController();
    }

}
