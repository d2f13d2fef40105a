package com.telmenex.mobile.controller.listenter;

import com.alibaba.fastjson.JSONObject;

/**
 * Raw callbacks: either a plain message or the unparsed fastjson JSONObject.
 */
public interface TestControllerListener extends ICommonListener {
    void onMessage(String s);

    void onJson(JSONObject object);
}
