/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * ViewManager: makes the native views of one JavaScript component; used as a type only.
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
