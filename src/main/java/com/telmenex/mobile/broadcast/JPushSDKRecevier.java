/*
 * Handles the broadcasts the JPush SDK sends to the app and turns them into app-level effects.
 * onReceive logs the extras, then branches on the action. A new registration id is stored in
 * SHGTCookie and uploaded when the user is logged in. A received custom message or notification is
 * parsed into a PushBean, recorded as unread in NoticeBadgeManager and re-sent as a local
 * broadcast for MainMessageReceiver. An opened notification clears the unread mark and launches a
 * screen chosen by the bean's page code. Rich-push callbacks, connection changes and unknown
 * actions are only logged.
 */
package com.telmenex.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.telmenex.mobile.activity.LoginActivity;
import com.telmenex.mobile.activity.news.NewsDetailActivity;
import com.telmenex.mobile.activity.systemNotice.InformationActivity;
import com.telmenex.mobile.controller.RegistrationController;
import com.telmenex.mobile.entity.push.PushBean;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.utility.AppLogger;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.NoticeBadgeManager;

import java.util.Iterator;

public class JPushSDKRecevier extends BroadcastReceiver {
    private static final String tag = JPushSDKRecevier.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The whole extras bundle is rendered by bundleToString before any branch, so every
        // action, handled or not, leaves a debug trace.
        AppLogger.debug(tag, "[JPushSDKRecevier] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            AppLogger.debug(tag, "[JPushSDKRecevier] 接收Registration Id : " + regId);
            // The id is stored before the upload attempt, so it stays available locally even when
            // the user is not logged in yet and the upload is skipped.
            SHGTCookie.getInstance().setJPushRegisterId(regId);
            // Any exception from the login check or the upload request is caught and discarded, so
            // a failure here does not stop the receiver.
            try {
                if (CommonUtils.isLoggedIn()) {
                    RegistrationController.getInstance(context).requestSaveRegistrationId();
                }
            } catch (Exception e) {

            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            AppLogger.debug(tag, "[JPushSDKRecevier] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            PushBean bean = parsePushBean(bundle);
            // A null bean means the extra JSON was empty; then no unread id is recorded, though
            // broadcastPushMessage is still called and checks the extra again.
            if (bean != null)
                NoticeBadgeManager.addUnreadId(context, bean.getNoticeType(), bean.getId());
            broadcastPushMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            AppLogger.debug(tag, "[JPushSDKRecevier] 接收到推送下来的通知");
            PushBean bean = parsePushBean(bundle);
            if (bean != null)
                NoticeBadgeManager.addUnreadId(context, bean.getNoticeType(), bean.getId());
            broadcastPushMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            AppLogger.debug(tag, "[JPushSDKRecevier] 用户点击打开了通知");
            PushBean bean = parsePushBean(bundle);
            // Opening a notification undoes the unread mark added when it arrived, using the same
            // notice type and id pair.
            if (bean != null)
                NoticeBadgeManager.removeUnreadId(context, bean.getNoticeType(), bean.getId());
            //打开自定义的Activity
            navigateByPageCode(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            AppLogger.debug(tag, "[JPushSDKRecevier] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            AppLogger.debug(tag, "[JPushSDKRecevier]" + intent.getAction() + " connected state change to " + connected);
        } else {
            AppLogger.debug(tag, "[JPushSDKRecevier] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is rendered with the getter that matches its stored type: the notification id
        // as an int, the connection flag as a boolean, the JSON extra expanded field by field, and
        // everything else as a string.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    AppLogger.debug(tag, "This message has no Extra data");
                    continue;
                }
                // For an extra of {"id":"7","pageCode":11}, two lines follow, one ending "[id -
                // 7]" and one ending "[pageCode - 11]", each prefixed with the extra's key.
                JSONObject json = JSONObject.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                Iterator<String> it = json.keySet().iterator();
                while (it.hasNext()) {
                    String myKey = it.next().toString();
                    sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.getString(myKey) + "]");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 解析推送的内容成PushBean对象
     *
     * @param bundle Bundle
     * @return PushBean
     */
    private PushBean parsePushBean(Bundle bundle) {
        PushBean bean = null;
        // Returns null for an empty extra string; otherwise every call parses the JSON afresh, so
        // each caller gets its own PushBean.
        if (!bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
            JSONObject json = JSONObject.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            bean = new PushBean(json);
        }
        return bean;
    }

    /**
     * 根据pageCode加载不同的页面
     *
     * @param context Context
     * @param bundle  Bundle
     */
    private void navigateByPageCode(Context context, Bundle bundle) {
        if (!bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
            PushBean bean = parsePushBean(bundle);
            Intent intent;
            // Page codes map to screens: 11 opens the news detail for the bean's id; 21–24, 31–34,
            // 41–43 and 52 open the message centre; 51 opens login; any other code opens nothing.
            switch (bean.getPageCode()) {
                case 11:
                    //新闻页面
                    intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("newsdetailId", bean.getId());
                    // NEW_TASK is set because a receiver's context is not an Activity, and Android
                    // requires this flag to start an activity from such a context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!(context instanceof Context)) {
                        context.startActivity(intent);
                    } else {
                        VdsAgent.startActivity(context, intent);
                    }
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                case 31:
                case 32:
                case 33:
                case 34:
                case 41:
                case 42:
                case 43:
                case 52:
                    //消息中心
                    intent = new Intent(context, InformationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!(context instanceof Context)) {
                        context.startActivity(intent);
                    } else {
                        VdsAgent.startActivity(context, intent);
                    }
                    break;
                case 51:
                    //登录页面
                    intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!(context instanceof Context)) {
                        context.startActivity(intent);
                    } else {
                        VdsAgent.startActivity(context, intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发出一个广播转发消息，
     * 由MainMessageReceiver接收
     *
     * @param context Context
     * @param bundle  Bundle
     */
    private void broadcastPushMessage(Context context, Bundle bundle) {
        if (!bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
            PushBean bean = parsePushBean(bundle);
            // The forwarded intent carries the parsed bean under pushBeanExtraKey with action
            // mainMessageAction, the pair that MainMessageReceiver checks for and reads back.
            Intent msgIntent = new Intent(MainMessageReceiver.mainMessageAction);
            msgIntent.putExtra(MainMessageReceiver.pushBeanExtraKey, bean);
            context.sendBroadcast(msgIntent);
        }
    }
}
