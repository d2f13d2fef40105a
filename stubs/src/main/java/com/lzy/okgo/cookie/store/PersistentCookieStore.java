/*
 * Replacement for OkGo's com.lzy.okgo.cookie.store.PersistentCookieStore (OkGo 2.x, which no
 * registry serves), written from the app's calls (SHGTApplication.initOkGo): an okhttp3 CookieJar
 * kept in the SharedPreferences of the Application given to OkGo.init.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies the server sets are kept (session cookies too) until they expire or are replaced, and sent
 * back to every URL they match, across restarts.
 */
public class PersistentCookieStore implements CookieJar {
    private static final String PREFS = "okgo_cookie_store";

    private final SharedPreferences prefs;
    /** "domain|path|name" to cookie. */
    private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

    public PersistentCookieStore() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("call OkGo.init(Application) first");
        }
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // stored as "domain Set-Cookie-text"
            String stored = String.valueOf(entry.getValue());
            int space = stored.indexOf(' ');
            HttpUrl url = space < 0 ? null : HttpUrl.parse("https://" + stored.substring(0, space) + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, stored.substring(space + 1));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> fromServer) {
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : fromServer) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < now) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                editor.putString(key, cookie.domain() + " " + cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<Cookie>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() >= now && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
