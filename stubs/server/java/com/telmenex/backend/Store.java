/*
 * Part of the backend replacement for the app's trading server (see BackendServer): the data it
 * holds. Loaded from backend-seed.json (a test resource; stubs/server/resources when run from the
 * checkout) into fastjson objects, changed in place by the handlers; sessions, uploaded photos and
 * id counters live here too. Callers hold the store's lock (BackendServer serves one request at a
 * time against it).
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {
    /** A 1x1 PNG for the seed's pictures (pics/seed.png). */
    private static final String SEED_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    final JSONObject db;
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, Integer> counters = new HashMap<String, Integer>();

    Store() {
        db = JSON.parseObject(readSeed(), Feature.OrderedField);
        files.put("seed.png", java.util.Base64.getDecoder().decode(SEED_PNG));
        // Seed orders dated "days_ago" (days before today) keep the reports of the last days,
        // weeks and months supplied with trades; paid ones were paid an hour after ordering.
        for (JSONObject order : all("orders")) {
            if (order.containsKey("days_ago")) {
                String day = day(-order.getIntValue("days_ago"));
                order.put("order_time", day + " 09:30:00");
                order.put("end_pay_date", day(3 - order.getIntValue("days_ago")));
                order.put("pay_time", "10".equals(order.getString("status")) ? "" : day + " 10:30:00");
            }
        }
    }

    private static String readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("/backend-seed.json");
            if (in == null) {
                File file = new File("stubs/server/resources/backend-seed.json");
                in = new FileInputStream(file);
            }
            byte[] data = Req.readAll(in);
            in.close();
            return new String(data, BackendServer.UTF8);
        } catch (IOException e) {
            throw new IllegalStateException("backend-seed.json not found", e);
        }
    }

    // ---------------------------------------------------------------- tables

    List<JSONObject> all(String table) {
        JSONArray array = db.getJSONArray(table);
        if (array == null) {
            array = new JSONArray();
            db.put(table, array);
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < array.size(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    void insert(String table, JSONObject row) {
        all(table);
        db.getJSONArray(table).add(row);
    }

    void remove(String table, JSONObject row) {
        db.getJSONArray(table).remove(row);
    }

    JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows whose key reads as the value's text (a null value matches none). */
    List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        if (value == null) {
            return rows;
        }
        String wanted = String.valueOf(value);
        for (JSONObject row : all(table)) {
            if (wanted.equals(row.getString(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A row that must exist; a missing one answers status 0 with the message. */
    JSONObject get(String table, String key, Object value, String message) {
        JSONObject row = find(table, key, value);
        if (row == null) {
            throw BackendServer.failure(message);
        }
        return row;
    }

    /** Next id for a table: one more than the largest numeric value of key seen so far. */
    int nextId(String table, String key, int floor) {
        Integer last = counters.get(table + "." + key);
        int max = last == null ? floor : last;
        for (JSONObject row : all(table)) {
            String value = row.getString(key).replaceAll("\\D", "");
            if (!value.isEmpty() && value.length() < 10) {
                max = Math.max(max, Integer.parseInt(value));
            }
        }
        counters.put(table + "." + key, max + 1);
        return max + 1;
    }

    /** A map the store keeps under name (per-user favorites, article reads, message settings), made on first use. */
    JSONObject map(String name) {
        JSONObject map = db.getJSONObject(name);
        if (map == null) {
            map = new JSONObject(true);
            db.put(name, map);
        }
        return map;
    }

    /** The list under key in the map name (e.g. a user's favourite warehouses), made on first use. */
    JSONArray list(String name, String key) {
        JSONObject map = map(name);
        JSONArray list = map.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            map.put(key, list);
        }
        return list;
    }

    // ---------------------------------------------------------------- sessions, users, companies

    String newSession(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getInteger("user_id"));
        return token;
    }

    void endSession(String token) {
        sessions.remove(token);
    }

    JSONObject userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : find("users", "user_id", id);
    }

    JSONObject company(String code) {
        JSONObject company = find("companies", "company_code", code);
        return company == null ? new JSONObject() : company;
    }

    String companyName(String code) {
        return str(company(code), "company_name");
    }

    JSONObject warehouse(String code) {
        JSONObject warehouse = find("warehouses", "warehouse_code", code);
        return warehouse == null ? new JSONObject() : warehouse;
    }

    String warehouseName(String code) {
        return str(warehouse(code), "warehouse_name");
    }

    JSONObject pkg(String id) {
        return find("packages", "id", id);
    }

    // ---------------------------------------------------------------- orders

    /** The rows of an array held in a row: an order's or a bill's "lines", a fee's "items". */
    static List<JSONObject> rows(JSONObject owner, String key) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray array = owner.getJSONArray(key);
        for (int i = 0; i < array.size(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /** The lines of an order or of a lading bill. */
    List<JSONObject> lines(JSONObject owner) {
        return rows(owner, "lines");
    }

    double orderWeight(JSONObject order) {
        double sum = 0;
        for (JSONObject line : lines(order)) {
            sum += pkg(line.getString("pack_id")).getDoubleValue("weight");
        }
        return r3(sum);
    }

    double orderAmount(JSONObject order) {
        double sum = 0;
        for (JSONObject line : lines(order)) {
            sum += line.getDoubleValue("price") * pkg(line.getString("pack_id")).getDoubleValue("weight");
        }
        return r2(sum);
    }

    int orderPieces(JSONObject order) {
        int sum = 0;
        for (JSONObject line : lines(order)) {
            sum += pkg(line.getString("pack_id")).getIntValue("pieces");
        }
        return sum;
    }

    double billWeight(JSONObject bill) {
        double sum = 0;
        for (JSONObject line : lines(bill)) {
            sum += line.getDoubleValue("weight");
        }
        return r3(sum);
    }

    int billPieces(JSONObject bill) {
        int sum = 0;
        for (JSONObject line : lines(bill)) {
            sum += line.getIntValue("pieces");
        }
        return sum;
    }

    String orderProductName(JSONObject order) {
        List<JSONObject> lines = lines(order);
        return lines.isEmpty() ? "" : pkg(lines.get(0).getString("pack_id")).getString("product_name");
    }

    /** Orders of a company in a role: "buyer" (buyer_company) or "seller" (provider_code). */
    List<JSONObject> orders(String company, boolean buyer) {
        return where("orders", buyer ? "buyer_company" : "provider_code", company);
    }

    /**
     * Adds a notice for a company: category 2 orders, 3 payment, 4 logistics, 5 system; the type id
     * picks the screen a tap opens (21/22 order lists, 23 order detail, 24 unpaid sales, 31 the
     * purchase order detail, 33 the service fees).
     */
    void notice(String company, int category, String typeId, String content, JSONObject order, String receiverType) {
        JSONObject message = new JSONObject(true);
        message.put("id", String.valueOf(nextId("messages", "id", 4000)));
        message.put("company_code", company);
        message.put("category_id", category);
        message.put("content", content);
        message.put("create_time", now());
        message.put("order_id", order == null ? "" : order.getString("order_id"));
        message.put("order_code", order == null ? "" : order.getString("order_code"));
        message.put("receiver_type", receiverType);
        message.put("type_id", typeId);
        message.put("read", 0);
        insert("messages", message);
    }

    // ---------------------------------------------------------------- files

    String saveFile(String name, byte[] data) {
        files.put(name, data);
        return "pics/" + name;
    }

    byte[] file(String name) {
        return files.get(name);
    }

    /** Absolute URL for a stored relative path ("pics/x.png"); "" stays "". */
    static String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path)
                : BackendServer.FILE_BASE + path;
    }

    // ---------------------------------------------------------------- small helpers

    static String str(JSONObject row, String key) {
        String value = row.getString(key);
        return value == null ? "" : value;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    static double r2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static double r3(double value) {
        return Math.round(value * 1000) / 1000.0;
    }

    static List<String> split(String text) {
        List<String> parts = new ArrayList<String>();
        if (text != null) {
            for (String part : text.split("[,;]")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    static String join(List<String> parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(part);
        }
        return out.toString();
    }

    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            Object value = row.get(key);
            out.put(key, value == null ? "" : value);
        }
        return out;
    }
}
