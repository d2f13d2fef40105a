/*
 * Requests a list of recommended packages, optionally near the device's position, and gives the
 * result to an UploadHomeControllerListener as a PackageList. Unlike most controllers here, this
 * request carries no session token. One shared instance comes from getInstance, which also
 * installs the listener that onResult and onError call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.UploadHomeControllerListener;
import com.telmenex.mobile.entity.photoupload.PackageList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class UploadHomeController extends NetworkPresenter {

    private final String topPackagesKey = "getTopPackages";
    private UploadHomeControllerListener listener;


    private UploadHomeController() {

    }

    /**
     * 请求推荐货物列表
     */
    public void requestTopPackages(float latitude, float longitude, boolean isCouldGPSing) {
        String url = SHGTApplication.getInstance().dataHelper.topPackagesUrl;

        HttpParams params = new HttpParams();
        // With a position, both coordinates go as numbers. For example, latitude 31.2 and
        // longitude 121.4 send cur_longitude=121.4 and cur_latitude=31.2. Without a position, both
        // fields are still sent but empty, so the form always has the same two keys.
        if (isCouldGPSing) {
            params.put("cur_longitude", longitude);
            params.put("cur_latitude", latitude);

        } else {
            params.put("cur_longitude", "");
            params.put("cur_latitude", "");
        }

        requestPost(url, params, topPackagesKey);
    }

    @Override
    public void onResult(String key, ApiResult response) {
        // Success on topPackagesKey becomes a PackageList; any failed reply goes to
        // onError.
        if (response.isSuccess()) {
            if (key.equals(topPackagesKey)) {
                JSONObject data = response.getJson();
                PackageList bean = new PackageList(data);
                listener.onPackageList(bean);
            }
        } else {
            listener.onError(response.getMessage());
        }
    }

    @Override
    public void onError(String key, ApiResult error) {
        // Replies on the error path go to onCommonFaied rather than to the listener's onError.
        listener.onCommonFaied(error.getMessage());
    }




    private static class InstanceHolder {
        static final UploadHomeController INSTANCE = new UploadHomeController();
    }

    /**
     * Replaces the listener on every call, so results for requests already sent go to the newest
     * listener.
     */
    public static UploadHomeController getInstance(Context context, UploadHomeControllerListener listener) {
        InstanceHolder.INSTANCE.bindContext(context);
        InstanceHolder.INSTANCE.listener = listener;
        return InstanceHolder.INSTANCE;
    }
}
