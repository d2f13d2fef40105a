/*
 * Loads a JSON document from the bottomJsonUrl held by the application's data helper, parses it
 * into a FestvalBean and hands it to a FestivalListener. Instances come only from create, which
 * binds the context and sets the listener before loadFestival is called. Replies arrive through
 * onResult, matched by the stateKey tag.
 */
package com.telmenex.mobile.controller.listenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telmenex.mobile.entity.home.FestvalBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

public class HomeDataLoader extends NetworkPresenter {
    private final String stateKey = "FESTVALSTATE";
    private FestivalListener listener;

    private HomeDataLoader() {
    }

    @Override
    public void onResult(String tag, ApiResult result) {
        // Replies tagged otherwise are ignored, and a null JSON body returns without calling the
        // listener.
        if (tag.equals(stateKey)) {
            if(result.getJson() == null)
                return;

            Log.d("JsonResult", result.getJson().toString());
            FestvalBean festvalBean = JSON.parseObject(result.getJson().toString(), FestvalBean.class);
            listener.onFestival(festvalBean);
        }
    }

    @Override
    public void onError(String tag, ApiResult result) {

    }

    public void loadFestival() {
        // Appending the current time in milliseconds as the t parameter gives each request a
        // different URL.
        requestGetWithFailedCache(SHGTApplication.getInstance().dataHelper.bottomJsonUrl + "?t=" + System.currentTimeMillis(), null, stateKey);
    }

    public static HomeDataLoader create(Context context, FestivalListener listener) {
        HomeDataLoader loader = new HomeDataLoader();
        loader.bindContext(context);
        loader.listener = listener;
        return loader;
    }
}
