/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * ReactApplicationContext: the context handed to native modules. Built on an activity, that
 * activity is the modules' current activity; it holds the modules the instance manager made in it.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactApplicationContext extends ContextWrapper {

    private final Map<Class<? extends NativeModule>, NativeModule> nativeModules = new HashMap<>();

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public @Nullable Activity getCurrentActivity() {
        Context base = getBaseContext();
        return base instanceof Activity ? (Activity) base : null;
    }

    /** Called by the stand-in's ReactInstanceManager for each module it makes. */
    public void addNativeModule(Class<? extends NativeModule> type, NativeModule module) {
        nativeModules.put(type, module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return nativeModuleInterface.cast(nativeModules.get(nativeModuleInterface));
    }
}
