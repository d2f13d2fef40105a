/*
 * Loads pages of lading bills, filtered by storage-fee status and role, and passes them to a
 * WarehouseFeeControllerListener as a FeeList. requestLadingBills posts under feeKey. onResult
 * turns a success into the list and sends failures to onRequestFailed, while onError goes to
 * onCommonFaied. The single shared instance is reached only through getInstance, which replaces
 * its listener every time.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.WarehouseFeeControllerListener;
import com.telmenex.mobile.entity.warehouseFee.FeeList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class WarehouseFeeController extends NetworkPresenter {
    private WarehouseFeeControllerListener listener;

    private final String feeKey = "getLadingBills";

    private WarehouseFeeController() {

    }

    public void requestLadingBills(String warehouseFeeStatus, String roleType, int pageNum) {
        String url = SHGTApplication.getInstance().dataHelper.ladingBillsUrl;

        HttpParams params = new HttpParams();
        params.put("token", SHGTCookie.getInstance().getToken());
        params.put("page", pageNum);
        // warehouseFeeStatus is sent under the name storage_status. It and roleType pass through
        // unchecked.
        params.put("storage_status", warehouseFeeStatus);
        params.put("role_type", roleType);

        requestPost(url, params, feeKey);

    }


    @Override
    public void onResult(String key, ApiResult response) {
        // Success on feeKey becomes a FeeList; every unsuccessful reply, whatever its key, goes to
        // onRequestFailed.
        if (response.isSuccess()) {
            // A success under any key other than feeKey produces no callback.
            if (key.equals(feeKey)) {
                JSONObject data = response.getJson();
                FeeList bean = new FeeList(data);
                listener.onFeeListLoaded(bean);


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
        static final WarehouseFeeController INSTANCE = new WarehouseFeeController();
    }

    /**
     * Swaps in the caller's listener, so an earlier caller no longer hears about requests it sent.
     */
    public static WarehouseFeeController getInstance(Context context, WarehouseFeeControllerListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
