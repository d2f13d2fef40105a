/*
 * Sets an activity's status bar colour on Android 5.0 and later; older versions are left
 * unchanged.
 */
package com.telmenex.mobile.usercontrols.widget;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * 设置状态栏颜色
 */
public class StatusBarHelper {

    /**
     * @param color ARGB颜色，0为透明。Android 5.0以下不支持，什么也不做
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw system bar backgrounds before setStatusBarColor takes effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
