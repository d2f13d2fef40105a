/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * ReactInstanceManager: keeps its settings and the host activity's lifecycle state. With no
 * JavaScript to take a back press, onBackPressed hands it to the default handler given with
 * onHostResume (the host activity then goes back as usual).
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final boolean useDeveloperSupport;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private final String bundleAssetName;

    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        application = builder.application;
        useDeveloperSupport = builder.useDeveloperSupport;
        packages = new ArrayList<>(builder.packages);
        jsBundleFile = builder.jsBundleFile;
        bundleAssetName = builder.bundleAssetName;
        lifecycleState = builder.initialLifecycleState != null
                ? builder.initialLifecycleState : LifecycleState.BEFORE_CREATE;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        defaultBackButtonHandler = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    /** Only the activity last resumed ends the host lifecycle. */
    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            defaultBackButtonHandler = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
        }
    }

    public void onBackPressed() {
        if (defaultBackButtonHandler != null) {
            defaultBackButtonHandler.invokeDefaultOnBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
