/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * ReactApplicationContext: the context handed to native modules. Built on an activity, that
 * activity is the modules' current activity.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import javax.annotation.Nullable;

public class ReactApplicationContext extends ContextWrapper {

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public @Nullable Activity getCurrentActivity() {
        Context base = getBaseContext();
        return base instanceof Activity ? (Activity) base : null;
    }
}
