/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * ReactInstanceManagerBuilder: takes the settings of a ReactInstanceManager; it keeps the packages
 * and has no use for the rest.
 */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

    private final List<ReactPackage> packages = new ArrayList<>();

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        return this;
    }

    public ReactInstanceManager build() {
        return new ReactInstanceManager(packages);
    }
}
