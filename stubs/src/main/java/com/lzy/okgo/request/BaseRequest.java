/*
 * Replacement for the common part of OkGo's request builders (OkGo 2.x, which no registry serves),
 * written from the app's calls (framework/network/HttpHelper): tag, cacheKey, cacheMode, params,
 * execute; the call itself is made by okhttp3.
 */
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builder of one request. execute() enqueues it on OkGo's client; the callback's on* methods run on
 * the main looper, and not at all once the call is cancelled.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /** Last good body per cacheKey (in memory). */
    private static final ConcurrentHashMap<String, CachedBody> CACHE = new ConcurrentHashMap<String, CachedBody>();

    private static class CachedBody {
        final byte[] bytes;
        final MediaType type;
        final Headers headers;
        final long time = System.currentTimeMillis();

        CachedBody(byte[] bytes, MediaType type, Headers headers) {
            this.bytes = bytes;
            this.type = type;
            this.headers = headers;
        }
    }

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public R params(HttpParams more) {
        if (more != null) {
            params.fields.putAll(more.fields);
            params.files.putAll(more.files);
        }
        return self();
    }

    /** URL (with query for GET) and body of the request. */
    protected abstract Request.Builder build() throws Exception;

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final Handler main = okGo.getMainHandler();
        final CacheMode mode = cacheMode != null ? cacheMode : okGo.getCacheMode();
        final String key = mode == CacheMode.NO_CACHE ? null : cacheKey;
        // Kept bodies live only in this process's memory, so after a restart no cacheKey has one.
        // OkGo 2.x instead keeps its cache in a database that survives restarts.
        final CachedBody kept = key == null ? null : CACHE.get(key);
        final CachedBody cached = kept != null
                && (okGo.getCacheTime() < 0 || System.currentTimeMillis() - kept.time <= okGo.getCacheTime()) ? kept : null;

        Request.Builder builder;
        try {
            builder = build();
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        if (tag != null) {
            builder.tag(tag);
        }
        if (mode == CacheMode.DEFAULT && cached != null) {
            String etag = cached.headers.get("ETag");
            String lastModified = cached.headers.get("Last-Modified");
            if (etag != null) {
                builder.header("If-None-Match", etag);
            }
            if (lastModified != null) {
                builder.header("If-Modified-Since", lastModified);
            }
        }
        okGo.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(call, null, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    final Response buffered;
                    CachedBody fresh = null;
                    if (response.code() == 304 && cached != null) {
                        response.close();
                        buffered = fromCache(call, cached);
                    } else if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        fresh = new CachedBody(body.bytes(), body.contentType(), response.headers());
                        buffered = response.newBuilder().body(ResponseBody.create(fresh.type, fresh.bytes)).build();
                    } else {
                        response.close();
                        failed(call, response, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final T t = callback.convertResponse(buffered);
                    if (key != null && fresh != null) {
                        CACHE.put(key, fresh);
                    }
                    deliver(call, false, t, buffered, null);
                } catch (Exception e) {
                    failed(call, response, e);
                }
            }

            private void failed(final Call call, final Response response, final Exception e) {
                if (call.isCanceled()) {
                    return;
                }
                if (mode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null) {
                    try {
                        deliver(call, true, callback.convertResponse(fromCache(call, cached)), null, null);
                    } catch (Exception cacheError) {
                        deliver(call, true, null, null, cacheError);
                    }
                    return;
                }
                deliver(call, false, null, response, e);
            }

            /**
             * Hands the outcome (a result, or the error e) to the callback on the main looper, unless
             * the call is cancelled by then.
             */
            private void deliver(final Call call, final boolean fromCache, final T t, final Response response,
                    final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            return;
                        }
                        if (e == null && fromCache) {
                            callback.onCacheSuccess(t, call);
                        } else if (e == null) {
                            callback.onSuccess(t, call, response);
                        } else if (fromCache) {
                            callback.onCacheError(call, e);
                        } else {
                            callback.onError(call, response, e);
                        }
                    }
                });
            }
        });
    }

    private static Response fromCache(Call call, CachedBody cached) {
        return new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").headers(cached.headers)
                .body(ResponseBody.create(cached.type, cached.bytes)).build();
    }
}
