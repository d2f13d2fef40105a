/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * WritableMap: a map a module method fills to hand to JavaScript.
 */
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface WritableMap {

    void putString(String key, @Nullable String value);
}
