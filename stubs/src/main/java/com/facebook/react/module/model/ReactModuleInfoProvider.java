/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * ReactModuleInfoProvider: describes a package's native modules; used as a type only.
 */
package com.facebook.react.module.model;

public interface ReactModuleInfoProvider {
}
