/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * LifecycleState: where the host activity is in its lifecycle (the one value the app passes).
 */
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_RESUME
}
