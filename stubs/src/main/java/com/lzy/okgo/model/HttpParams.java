/*
 * Replacement for OkGo's com.lzy.okgo.model.HttpParams (OkGo 2.x, which no registry serves), written
 * from the app's calls (the controllers and activities that build request parameters).
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Form fields and files of a request. isReplace (default true) replaces earlier values of the key;
 * false adds one more value. A null value is not sent.
 */
public class HttpParams {
    /** Field name to its values, in insertion order. */
    public final LinkedHashMap<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
    /** Field name to its file; a request with a file is sent as multipart. */
    public final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();

    public void put(String key, String value, boolean... isReplace) {
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        if (replace) {
            fields.remove(key);
        }
        if (key == null || value == null) {
            return;
        }
        List<String> values = fields.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            fields.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        if (key == null) {
            return;
        }
        if (file == null) {
            files.remove(key);
        } else {
            files.put(key, file);
        }
    }
}
