/*
 * Stand-in for React Native 0.50 (com.facebook.react): the served AAR needs Android-only native
 * libraries and a JS engine, which do not run on a JVM, so no JavaScript runs here.
 * Arguments: makes the maps module methods hand to JavaScript (here plain Java maps; toString
 * lists the entries).
 */
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class Arguments {

    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaMap();
    }

    private static class JavaMap implements WritableMap {
        private final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public void putString(String key, @Nullable String value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
