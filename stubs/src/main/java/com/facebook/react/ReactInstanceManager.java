/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * ReactInstanceManager: with no JavaScript to take a back press, onBackPressed hands it to the
 * default handler given with onHostResume (the host activity then goes back as usual). On each
 * host resume it makes the native modules of the LazyReactPackages it was built with in a new
 * context whose current activity is that host; getCurrentReactContext gives that context.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

import javax.annotation.Nullable;

public class ReactInstanceManager {

    private final List<ReactPackage> packages;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonHandler;
    private @Nullable ReactApplicationContext currentReactContext;

    ReactInstanceManager(List<ReactPackage> packages) {
        this.packages = packages;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        defaultBackButtonHandler = defaultBackButtonImpl;
        currentReactContext = new ReactApplicationContext(activity);
        for (ReactPackage reactPackage : packages) {
            if (reactPackage instanceof LazyReactPackage) {
                for (ModuleSpec spec : ((LazyReactPackage) reactPackage).getNativeModules(currentReactContext)) {
                    currentReactContext.addNativeModule(spec.getType(), spec.getProvider().get());
                }
            }
        }
    }

    public @Nullable ReactApplicationContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostPause(Activity activity) {
    }

    /** Only the activity last resumed ends the host lifecycle. */
    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            defaultBackButtonHandler = null;
        }
    }

    /** Ends the instance: its context and native modules are dropped. */
    public void destroy() {
        currentActivity = null;
        defaultBackButtonHandler = null;
        currentReactContext = null;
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
