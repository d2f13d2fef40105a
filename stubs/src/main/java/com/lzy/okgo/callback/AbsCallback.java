/*
 * Replacement for OkGo's com.lzy.okgo.callback.AbsCallback (OkGo 2.x, which no registry serves),
 * written from the app's calls (framework/network/ApiCallback and the project's JSONCallback).
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of a request. convertResponse runs on the network thread; all the on* methods run on the
 * main thread.
 */
public abstract class AbsCallback<T> {

    /** Turns the (buffered) response into T; an exception thrown here is reported to onError. */
    public abstract T convertResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** The request failed and the body kept for the cacheKey answers instead. */
    public void onCacheSuccess(T t, Call call) {
    }

    /** The kept body could not be converted. */
    public void onCacheError(Call call, Exception e) {
    }
}
