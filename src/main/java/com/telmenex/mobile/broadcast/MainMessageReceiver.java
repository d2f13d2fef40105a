/*
 * Receives the pushes that JPushSDKRecevier re-broadcasts and hands the PushBean to the main tab
 * screen.
 */
package com.telmenex.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.entity.push.PushBean;
import com.telmenex.mobile.framework.utility.CommonUtils;

/**
 * 主页的推送消息接收广播
 */

public class MainMessageReceiver extends BroadcastReceiver {
    public final static String mainMessageAction = "com.telmenex.mobile.JPUSH_MAIN_MESSAGE_RECEIVED_ACTION";
    public final static String pushBeanExtraKey = "jpush_pushbean";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mainMessageAction.equals(intent.getAction())) {
            PushBean bean = intent.getParcelableExtra(pushBeanExtraKey);
            // The bean is delivered only when the receiving context is the MainTabActivity itself
            // and a user is logged in; otherwise the broadcast is ignored.
            if (context instanceof MainTabActivity && CommonUtils.isLoggedIn()) {
                ((MainTabActivity) context).onPushReceived(bean);
            }
        }
    }
}
