/*
 * Finds warehouses near a position. requestNearbyWarehouses posts the token, both coordinates and
 * the search text. On success, onResult builds an AddressList from the reply and passes it to the
 * listener's onResult. A failure result goes to the listener's onError, and a request error goes
 * to onCommonFaied. The listener comes from the latest getInstance call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.MyLocationListener;
import com.telmenex.mobile.entity.warehouse.AddressList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

/**
 * 附近仓库控制器
 */
public class NearbyWarehouseController extends NetworkPresenter {

    /**
     * Tag passed to requestPost and matched against key in onResult.
     */
    private final String nearbyWarehousesKey = "nearbyWarehouses";

    private static class SingletonHolder {
        static final NearbyWarehouseController INSTANCE = new NearbyWarehouseController();
    }
    private MyLocationListener listener;

    private NearbyWarehouseController() {}

    /**
     * Coordinates arrive latitude first but are put longitude first. Only the parameter names
     * cur_longitude and cur_latitude tell them apart, so swapping the arguments at a call site
     * would send the wrong values under each name.
     */
    public void requestNearbyWarehouses(float cur_latitude, float cur_longitude, String searchFor) {
        HttpParams param = new HttpParams();
        param.put("token", SHGTCookie.getInstance().getToken());
        param.put("cur_longitude", cur_longitude);
        param.put("cur_latitude", cur_latitude);
        param.put("search_for", searchFor);
        requestPost(SHGTApplication.getInstance().dataHelper.nearbyWarehousesUrl, param, nearbyWarehousesKey);
    }

    @Override
    public void onResult(String key, ApiResult content) {
        if (content.isSuccess()) {
            if (key.equals(nearbyWarehousesKey)) {
                JSONObject object = content.getJson();
                AddressList AddressList = new AddressList(object);
                // This is the listener's own onResult, not a recursive call into the presenter's
                // onResult.
                listener.onResult(AddressList);
            }
        } else {
            // Likewise this is the listener's onError, which takes just the message, not the
            // presenter's onError.
            listener.onError(content.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult content) {
        listener.onCommonFaied(content.getMessage());
    }

    /**
     * Swaps the listener on the shared instance before returning it.
     */
    public static NearbyWarehouseController getInstance(Context ctx, MyLocationListener listener) {
        SingletonHolder.INSTANCE.bindContext(ctx);
        SingletonHolder.INSTANCE.listener = listener;
        return SingletonHolder.INSTANCE;
    }
}
