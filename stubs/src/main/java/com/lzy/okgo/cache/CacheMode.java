/*
 * Replacement for OkGo's com.lzy.okgo.cache.CacheMode (OkGo 2.x, which no registry serves), written
 * from the app's calls (SHGTApplication.initOkGo, framework/network/HttpHelper).
 */
package com.lzy.okgo.cache;

/** How a request uses the in-memory cache of the last good body per cacheKey. */
public enum CacheMode {
    /** Network only; nothing is kept or read. */
    NO_CACHE,
    /**
     * Network; the good body is kept under the cacheKey and its ETag / Last-Modified are sent back,
     * so an HTTP 304 answer is served from the kept body (through onSuccess).
     */
    DEFAULT,
    /** Network; the good body is kept, and when the request fails the kept body answers (onCacheSuccess). */
    REQUEST_FAILED_READ_CACHE
}
