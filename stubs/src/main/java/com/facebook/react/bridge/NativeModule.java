/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * NativeModule: a Java module JavaScript would call, known by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
