/*
 * Fetches the details of one warehouse fee by its id and gives them to a
 * WarehouseFeeDetailControllerListener as a FeeDetailBeanList. requestFeeDetail posts the token
 * and fee_id to storageFeeDetailUrl under feeDetailKey, and onResult or onError route the reply to
 * the listener. getInstance returns the one lazily built instance and installs the caller's
 * listener, replacing any earlier one.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.WarehouseFeeDetailControllerListener;
import com.telmenex.mobile.entity.warehouseFee.FeeDetailBeanList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class WarehouseFeeDetailController extends NetworkPresenter {
    private WarehouseFeeDetailControllerListener listener;
    /**
     * Tag passed with the request and compared in onResult to recognise its reply.
     */
    private final String feeDetailKey = "makeWarehouseFeeDetailDissent";

    private WarehouseFeeDetailController() {

    }

    /**
     * Posts the fee id to the dissent URL under feeDetailKey; the reply is read as a
     * FeeDetailBeanList and reported through onDetailLoaded.
     */
    public void requestFeeDetail(String id) {
        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("fee_id", id);
        requestPost(SHGTApplication.getInstance().dataHelper.storageFeeDetailUrl, params,feeDetailKey);

    }


    @Override
    public void onResult(String key, ApiResult response) {
        // Any unsuccessful reply goes to onRequestFailed; transport errors go to onCommonFaied
        // instead.
        if (response.isSuccess()) {
            // Only a success under feeDetailKey is parsed. Successes under other keys are ignored.
            if (key.equals(feeDetailKey)) {
                JSONObject data = response.getJson();
                FeeDetailBeanList bean = new FeeDetailBeanList(data);
                listener.onDetailLoaded(bean);


            }

        } else {
            listener.onRequestFailed(response.getMessage());

        }
    }

    @Override
    public void onError(String key, ApiResult error) {
        listener.onCommonFaied(error.getMessage());
    }



    private static class InstanceHolder {
        static final WarehouseFeeDetailController INSTANCE = new WarehouseFeeDetailController();
    }

    /**
     * Each call rebinds the context and overwrites the listener that receives every later reply.
     */
    public static WarehouseFeeDetailController getInstance(Context context,
                                                           WarehouseFeeDetailControllerListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
