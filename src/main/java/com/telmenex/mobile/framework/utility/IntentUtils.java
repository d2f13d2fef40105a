package com.telmenex.mobile.framework.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.telmenex.mobile.entity.pays.OnlineBean;
import com.telmenex.mobile.framework.constants.IntentKeys;

/**
 * Starts the app's screens with their extras.
 */
public class IntentUtils {

    /**
     * The extras bundle may be null. A context that is not an Activity starts a new task.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the comment page with the feedback type bean it reads.
     */
    public static void startActivity(Context context, Class<?> cls, Parcelable bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentKeys.feedbackType, bean);
        startActivity(context, cls, bundle);
    }

    /**
     * Opens the online payment of one order: its id and amount go in as the payment bean.
     */
    public static void startPayActivity(Context context, Class<?> cls, String orderId, double amount) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentKeys.intentTransBean, new OnlineBean(orderId, amount));
        startActivity(context, cls, bundle);
    }
}
