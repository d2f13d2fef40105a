/*
 * Delivers a page-refresh signal, sent as a sticky broadcast, to the screen that registered
 * interest. One shared receiver comes from getInstance, and setListener holds the listener weakly.
 * onReceive calls onPageRefresh for pageRefreshAction and then removes the sticky broadcast.
 */
package com.telmenex.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 处理页面调转后,上页面刷新的广播类
 */
public class PageRefreshBroadcastReceiver extends BroadcastReceiver {
    public static String pageRefreshAction = "PAGE_REFRESH_ACTION";
    /**
     * Held through a WeakReference so the receiver does not keep a finished screen alive; once the
     * listener is collected, refreshes are skipped.
     */
    private WeakReference<OnPageRefreshListener> listenerRef = null;

    /**
     * 重新设置监听器
     *
     * @param listener OnPageRefreshListener
     */
    public void setListener(OnPageRefreshListener listener) {
        this.listenerRef = new WeakReference<OnPageRefreshListener>(listener);
    }

    /**
     * 重写onReceive实现回调
     *
     * @param context Context
     * @param intent  Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Within this branch the sticky intent is removed even when no listener is present, so a
        // refresh is not replayed to a receiver registered later.
        if (intent.getAction().equals(pageRefreshAction)) {
            if (listenerRef != null && listenerRef.get() != null) {
                this.listenerRef.get().onPageRefresh();
            }
            //移除粘性广播
            context.removeStickyBroadcast(intent);
        }
    }

    /**
     * 获取该类的单例
     *
     * @return PageRefreshBroadcastReceiver
     */
    public static PageRefreshBroadcastReceiver getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 单例的内部实现类，实现单例模式
     */
    private static class InstanceHolder {
        final static PageRefreshBroadcastReceiver instance = new PageRefreshBroadcastReceiver();
    }

    /**
     * 页面刷新监听器
     */
    public interface OnPageRefreshListener {
        /**
         * 调用该方法，发出页面刷新
         */
        void onPageRefresh();
    }
}
