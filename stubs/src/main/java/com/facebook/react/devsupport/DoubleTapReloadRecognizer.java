/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * DoubleTapReloadRecognizer: the developer "press R twice to reload" helper; there is no bundle
 * to reload here, so it holds nothing.
 */
package com.facebook.react.devsupport;

public class DoubleTapReloadRecognizer {
}
