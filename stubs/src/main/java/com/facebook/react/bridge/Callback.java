/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * Callback: a JavaScript function a module method answers through.
 */
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
