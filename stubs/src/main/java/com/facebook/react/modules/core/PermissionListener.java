/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * PermissionListener: told the result of a permission request; returns true when done with it.
 */
package com.facebook.react.modules.core;

public interface PermissionListener {

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
