/*
 * Stand-in for the GrowingIO analytics SDK, which no registry serves: the tracker the app reaches
 * through AnalyticsHelper. Tracking does nothing; getInstance() always gives an object, so the
 * app's calls on it run whether or not startWithConfiguration came first.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import java.util.List;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static void setViewID(View view, String id) {
    }

    public static void setViewContent(View view, String content) {
    }

    public GrowingIO setGeoLocation(double latitude, double longitude) {
        return this;
    }

    public GrowingIO clearGeoLocation() {
        return this;
    }

    public GrowingIO trackFragment(Activity activity, Fragment fragment) {
        return this;
    }

    public GrowingIO setPageName(Activity activity, String name) {
        return this;
    }

    public GrowingIO setPageName(Fragment fragment, String name) {
        return this;
    }

    public void trackBanner(View view, List<String> contents) {
    }

    public void trackEditText(EditText editText) {
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }

    public GrowingIO setPeopleVariable(String key, String value) {
        return this;
    }

    public GrowingIO clearUserId() {
        return this;
    }
}
