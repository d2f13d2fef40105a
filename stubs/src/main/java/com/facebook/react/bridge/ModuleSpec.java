/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * ModuleSpec: a native module's class with the provider that makes it; with no JavaScript to call
 * the module, neither is kept.
 */
package com.facebook.react.bridge;

import javax.inject.Provider;

public class ModuleSpec {

    public ModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider) {
    }
}
