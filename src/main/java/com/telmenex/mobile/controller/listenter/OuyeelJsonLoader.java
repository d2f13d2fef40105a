/*
 * Fetches JSON from the nbAndroidJsonUrl held by the application's data helper, reads its "list"
 * array, parses each element into an OuyeelJsonBean and passes the resulting list to an
 * OuyeelToolListener. Instances come only from create, which binds the context and listener.
 * loadOuyeelJson then issues the request tagged with stateKey so that onResult can recognise its
 * reply.
 */
package com.telmenex.mobile.controller.listenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telmenex.mobile.entity.home.OuyeelJsonBean;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

import java.util.List;

public class OuyeelJsonLoader extends NetworkPresenter {
    private final String stateKey = "OUYEEL_JSON";
    private OuyeelToolListener listener;

    private OuyeelJsonLoader() {
    }

    @Override
    public void onResult(String tag, ApiResult result) {
        if (tag.equals(stateKey)) {
            // Logging happens before the null check, and String.valueOf prints "null" rather than
            // throwing on an absent body.
            Log.d("JsonResult", String.valueOf(result.getJson()));

            if(result.getJson() == null)
                return;

            JSONArray array = result.getJson().getJSONArray("list");

            // A reply without a "list" array ends handling without any callback.
            if(array == null)
                return;
            List<OuyeelJsonBean> bean = JSON.parseArray(array.toString(), OuyeelJsonBean.class);
            listener.onOuyeelJson(bean);
        }
    }

    @Override
    public void onError(String tag, ApiResult result) {

    }

    public void loadOuyeelJson() {
        requestGetWithFailedCache(SHGTApplication.getInstance().dataHelper.nbAndroidJsonUrl, null, stateKey);
    }

    public static OuyeelJsonLoader create(Context context, OuyeelToolListener listener) {
        OuyeelJsonLoader loader = new OuyeelJsonLoader();
        loader.bindContext(context);
        loader.listener = listener;
        return loader;
    }
}
