/*
 * Callbacks passing either an error string or a raw fastjson JSONObject.
 */
package com.telmenex.mobile.controller.listenter;

import com.alibaba.fastjson.JSONObject;

public interface TestControllerListener extends ICommonListener {
    void onLoadError(String s);

    void onDataLoaded(JSONObject object);
}
