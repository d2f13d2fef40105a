/*
 * Callbacks to show or hide loading and to invalidate a tab cache.
 */
package com.telmenex.mobile.controller.listenter;

public interface IframeListener {
    void showLoading();

    void hideLoading();

    void invalidateTabCache();
}
