/*
 * Replacement for OkGo's com.lzy.okgo.OkGo (OkGo 2.x HTTP client, which no registry serves), written
 * from the app's calls (SHGTApplication.initOkGo, framework/network/HttpHelper, cancelTag in the
 * screens). The work is handed on to one okhttp3 OkHttpClient.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Global settings (applied to one OkHttpClient) and the entry point of requests. */
public class OkGo {
    private static OkGo instance;

    private Application context;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /** Milliseconds a kept body stays usable; negative means forever. */
    private long cacheTime = -1L;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** Starts a fresh client for the application (once per process on a device). */
    public static synchronized void init(Application app) {
        instance = new OkGo();
        instance.context = app;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and its answer under the given log tag. */
    public synchronized OkGo debug(final String tag) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.d(tag, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                Log.d(tag, "<-- " + response.code() + " " + request.url());
                return response;
            }
        });
        client = null;
        return this;
    }

    public synchronized OkGo setConnectTimeout(long ms) {
        builder.connectTimeout(ms, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long ms) {
        builder.readTimeout(ms, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long ms) {
        builder.writeTimeout(ms, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    /** Cache mode of requests that set none. */
    public synchronized OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public synchronized OkGo setCacheTime(long ms) {
        cacheTime = ms;
        return this;
    }

    public synchronized OkGo setCookieStore(PersistentCookieStore store) {
        builder.cookieJar(store);
        client = null;
        return this;
    }

    /** Cancels every queued or running call started with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient c = getOkHttpClient();
        List<Call> calls = new ArrayList<Call>(c.dispatcher().queuedCalls());
        calls.addAll(c.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    // ---- used by the request classes ----

    public Application getContext() {
        return context;
    }

    /** Clients built from the one builder share its dispatcher and connection pool. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public synchronized CacheMode getCacheMode() {
        return cacheMode;
    }

    public synchronized long getCacheTime() {
        return cacheTime;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
