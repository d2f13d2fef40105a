package com.telmenex.mobile.framework.network;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.JSONCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Static wrappers over OkGo. Every request is tagged with the given context, so
 * OkGo.getInstance().cancelTag(context) cancels all requests started for that context.
 */
public class HttpHelper {

    /**
     * 从服务器获取数据，无缓存
     *
     * @param mContext  上下文
     * @param urlString 服务器地址
     * @param params    请求参数
     * @param callback  结果异步回调
     */
    public static void postRequest(Context mContext, String urlString, HttpParams params, JSONCallback callback) {

        PostRequest request = OkGo.post(urlString)
                .tag(mContext)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params);

        request.execute(callback);
    }

    /**
     * 从服务器获取数据， 缓存模式
     *
     * @param mContext        上下文
     * @param urlString       服务器地址
     * @param params          请求参数
     * @param callback        结果异步回调
     * @param cacheMode       缓存模式
     */
    public static void postWithCacheMode(Context mContext, String urlString, String cacheKey, HttpParams params, @Nullable CacheMode cacheMode, JSONCallback callback) {

        // A null cache mode falls back to reading the cache only when the request fails, so null
        // is never handed to OkGo on this path.
        if(cacheMode == null){
            postWithFailedCache(mContext, urlString, cacheKey, params, callback);
        }else{
            // Later calls must use the same cacheKey for a cached response to be found.
            PostRequest request = OkGo.post(urlString)
                    .tag(mContext).cacheKey(cacheKey)
                    .cacheMode(cacheMode)
                    .params(params);

            request.execute(callback);
        }
    }

    /**   按默认缓存模式请求
     *
     * @param mContext    上下文
     * @param urlString   服务器地址
     * @param params      请求参数
     * @param callback    结果异步回调
     */
    public static void postWithCacheKey(Context mContext, String urlString, String cacheKey, HttpParams params, JSONCallback callback) {

        // Always passes CacheMode.DEFAULT, so this never takes the null fallback.
        postWithCacheMode(mContext, urlString, cacheKey, params, CacheMode.DEFAULT, callback);

    }

    /*****请求失败时，读取缓存**/
    public static void postWithFailedCache(Context mContext, String urlString, String cacheKey, HttpParams params, JSONCallback callback) {

                PostRequest request = OkGo.post(urlString)
                .tag(mContext).cacheKey(cacheKey)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params);

        request.execute(callback);
    }


    /**
     * 从服务器获取数据，无缓存
     *
     * @param mContext  上下文
     * @param urlString 服务器地址
     * @param params    请求参数
     * @param callback  结果异步回调
     */
    public static void getRequest(Context mContext, String urlString, HttpParams params, JSONCallback callback) {

        GetRequest request = OkGo.get(urlString)
                .tag(mContext)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params);

        request.execute(callback);
    }

    /**
     * 从服务器获取数据， 缓存模式
     *
     * @param mContext        上下文
     * @param urlString       服务器地址
     * @param params          请求参数
     * @param callback        结果异步回调
     */
    public static void getWithCacheMode(Context mContext, String urlString, String cacheKey, HttpParams params, CacheMode cacheMode, JSONCallback callback) {

        // Unlike postWithCacheMode, there is no null fallback here; cacheMode goes to OkGo as
        // given.
        GetRequest request = OkGo.get(urlString)
                .tag(mContext).cacheKey(cacheKey)
                .cacheMode(cacheMode)
                .params(params);

        request.execute(callback);
    }

    /**   按默认缓存模式请求
     *
     * @param mContext    上下文
     * @param urlString   服务器地址
     * @param params      请求参数
     * @param callback    结果异步回调
     */
    public static void getWithCacheKey(Context mContext, String urlString, String cacheKey, HttpParams params, JSONCallback callback) {

        // Same as getWithCacheMode with CacheMode.DEFAULT.
        GetRequest request = OkGo.get(urlString)
                .tag(mContext).cacheKey(cacheKey)
                .cacheMode(CacheMode.DEFAULT)
                .params(params);

        request.execute(callback);

    }

    /*****请求失败时，读取缓存**/
    public static void getWithFailedCache(Context mContext, String urlString, String cacheKey, HttpParams params, JSONCallback callback) {

        GetRequest request = OkGo.get(urlString)
                .tag(mContext).cacheKey(cacheKey)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params);

        request.execute(callback);
    }

}
