/*
 * Callback that passes one message for the host to show.
 */
package com.telmenex.mobile.libs.usercontrols.easytagdragview.listener;

/**
 * 拖动控件需要提示用户时的回调，由宿主决定如何显示
 */
public interface ToastListener {
    void onToast(String msg);
}
