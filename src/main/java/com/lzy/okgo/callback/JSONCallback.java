/*
 * The project's own OkGo callback (OkGo has no such class), on the replacement's AbsCallback: turns
 * the response body into a fastjson JSONObject, which framework/network/ApiCallback casts to.
 */
package com.lzy.okgo.callback;

import com.alibaba.fastjson.JSON;

import okhttp3.Response;

public abstract class JSONCallback extends AbsCallback<Object> {

    public JSONCallback() {
    }

    /** An empty body gives null; a body that is not a JSON object is an error. */
    @Override
    public Object convertResponse(Response response) throws Exception {
        return JSON.parseObject(response.body().string());
    }
}
