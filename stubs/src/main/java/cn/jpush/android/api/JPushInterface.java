/*
 * Stand-in for the JPush push SDK, which no registry serves. There is no push service here:
 * init, setDebugMode, onResume and onPause do nothing. The action and extra names are the ones
 * the app's receiver (broadcast.JPushSDKRecevier) and its manifest entry use, so an intent sent
 * with these actions and extras reaches the receiver as a push would.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    /** String: the registration id (with ACTION_REGISTRATION_ID). */
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    /** String: the text of a custom message (with ACTION_MESSAGE_RECEIVED). */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** String: the JSON payload of a push ("" when there is none). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /** int: the id of a shown notification. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** boolean: whether the push connection is up (with ACTION_CONNECTION_CHANGE). */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
