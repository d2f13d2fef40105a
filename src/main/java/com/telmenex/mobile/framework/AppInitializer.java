package com.telmenex.mobile.framework;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

/**
 * Start-up work that must be done once for the whole process, before any screen: the map SDK is
 * initialised with the application context before a MapView is inflated.
 */
public class AppInitializer {

    public static void init(Context context) {
        SDKInitializer.initialize(context);
    }
}
