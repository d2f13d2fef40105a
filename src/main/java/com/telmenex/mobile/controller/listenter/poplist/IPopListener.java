/*
 * Lets the owner of a pop window react once it has closed.
 */
package com.telmenex.mobile.controller.listenter.poplist;

public interface IPopListener {
    /**
     * pop 窗口关闭时的回调
     */
    void onPopDismissed();
}
