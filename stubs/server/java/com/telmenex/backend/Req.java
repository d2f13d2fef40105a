/*
 * Part of the backend replacement for the app's trading server (see BackendServer): one parsed
 * request as the app sends it (OkGo): GET query string, POST application/x-www-form-urlencoded, or
 * multipart/form-data for the two upload endpoints, plus the signed-in user when the token is valid.
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final Map<String, String> params = new LinkedHashMap<String, String>();
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    JSONObject user;

    static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.form(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            req.multipart(body, type);
        } else if (body.length > 0) {
            req.form(new String(body, BackendServer.UTF8));
        }
        return req;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void form(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits the body at the boundary; parts with a filename go to files, the rest to params. */
    private void multipart(byte[] body, String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] mark = ("--" + boundary).getBytes(BackendServer.UTF8);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(BackendServer.UTF8), start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, BackendServer.UTF8);
                int dataStart = headersEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2); // CRLF before the boundary
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = attribute(headers, "name");
                if (name != null) {
                    if (attribute(headers, "filename") != null) {
                        files.put(name, data);
                    } else {
                        params.put(name, new String(data, BackendServer.UTF8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : headers.substring(at + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- typed reads

    String str(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }

    boolean has(String key) {
        return params.containsKey(key);
    }

    int integer(String key, int fallback) {
        String value = str(key);
        if (value.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    double number(String key, double fallback) {
        String value = str(key);
        if (value.isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    int page() {
        return Math.max(1, integer("page", 1));
    }

    /** The app sends no page size; any of these names is honoured when present. */
    int pageSize() {
        String[] names = {"page_size", "pageSize", "rows", "limit", "record_limit"};
        for (String name : names) {
            int size = integer(name, 0);
            if (size > 0) {
                return size;
            }
        }
        return 10;
    }

    String company() {
        return user == null ? "" : user.getString("company_code");
    }

    int userId() {
        return user == null ? -1 : user.getIntValue("user_id");
    }

    /** The value as a required non-empty parameter. */
    String need(String key, String message) {
        String value = str(key);
        if (value.isEmpty()) {
            throw BackendServer.failure(message);
        }
        return value;
    }
}
