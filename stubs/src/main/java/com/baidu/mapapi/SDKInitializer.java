// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: written from the
// app's calls. There is no key server; initialize() reports the key check as passed.
package com.baidu.mapapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class SDKInitializer {
    // Both spellings are used by the app; the values are the ones broadcast/MapSDKReceiver and
    // the screens' IntentFilters compare against.
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_OK = "permission check ok";
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    public static final String SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    /**
     * Sends the key-check-ok broadcast from the main looper's next turn. Every screen calls this
     * right before it registers its MapSDKReceiver in the same method, so the receiver is
     * registered when the broadcast goes out, and it is handled after onCreate, as on a device.
     */
    public static void initialize(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_OK);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        });
    }
}
