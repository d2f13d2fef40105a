package com.telmenex.mobile.framework;

import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * Base of the JSON beans: typed getters that read one key of a fastjson object.
 * A missing or null key reads as "" / 0 / 0.0 / false; text that is no number throws.
 * It holds no state, so Serializable subclasses can be copied.
 */
public class BaseJsonBean {

    public BaseJsonBean() {
    }

    protected String getString(JSONObject json, String key) throws JSONException {
        Object value = json == null ? null : json.get(key);
        return value == null ? "" : value.toString();
    }

    protected int getInt(JSONObject json, String key) throws JSONException {
        Object value = json == null ? null : json.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return (int) parseNumber(key, value);
    }

    protected double getDouble(JSONObject json, String key) throws JSONException {
        Object value = json == null ? null : json.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return parseNumber(key, value);
    }

    protected boolean getBoolean(JSONObject json, String key) {
        Object value = json == null ? null : json.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "1".equals(value.toString().trim()));
    }

    private double parseNumber(String key, Object value) throws JSONException {
        String text = value == null ? "" : value.toString().trim();
        if (text.length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new JSONException("Value " + text + " at " + key + " is not a number");
        }
    }
}
