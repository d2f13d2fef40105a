/*
 * Stand-in for the GrowingIO analytics SDK, which no registry serves: the marker annotation its
 * build plugin puts on instrumented methods and classes. It carries no meaning here.
 */
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
