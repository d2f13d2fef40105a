/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * Promise: a JavaScript promise a module method settles.
 */
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface Promise {

    void resolve(@Nullable Object value);

    void reject(Throwable reason);
}
