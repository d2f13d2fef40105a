/*
 * Stand-in for the GrowingIO analytics SDK, which no registry serves: the start-up settings the
 * app chains together in AnalyticsHelper.startGrowingIO. Nothing is reported anywhere, so the
 * setters only return this.
 */
package com.growingio.android.sdk.collection;

public class Configuration {

    public Configuration useID() {
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }

    public Configuration setDeviceId(String deviceId) {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }
}
