/*
 * Relays an article-read broadcast to one registered callback. A single shared receiver comes from
 * getInstance, a screen installs its OnArticleReadListener with setListener, and when a broadcast
 * whose action equals articleReadAction arrives, onReceive calls onArticleRead. A later
 * setListener replaces the earlier listener.
 */
package com.telmenex.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 处理新闻已读的广播类
 */
public class ArticleBroadcastReceiver extends BroadcastReceiver {
    public static String articleReadAction = "Article_Read_Action";
    /**
     * 监听器
     */
    private OnArticleReadListener listener = null;

    /**
     * 设置监听器
     * @param listener OnArticleReadListener
     */
    public void setListener(OnArticleReadListener listener) {
        this.listener = listener;
    }

    /**
     * 重写onReceive实现回调
     *
     * @param context Context
     * @param intent  Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or ones that arrive before a listener is set, are
        // dropped with no effect.
        if (intent.getAction().equals(articleReadAction) && listener != null) {
            this.listener.onArticleRead();
        }
    }

    /**
     * 获取该类的单例
     *
     * @return ArticleBroadcastReceiver
     */
    public static ArticleBroadcastReceiver getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 单例的内部实现类，实现单例模式
     */
    private static class InstanceHolder {
        final static ArticleBroadcastReceiver instance = new ArticleBroadcastReceiver();
    }

    /**
     * 文章已读监听器
     */
    public interface OnArticleReadListener {
        /**
         * 调用该方法，发出文章已读的回调
         */
        public void onArticleRead();
    }
}
