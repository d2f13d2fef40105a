/*
 * Part of the backend replacement for the app's trading server (see BackendServer): warehouses.
 * Search, top list, keyword completion, nearby (by distance from the given position), counts by
 * region, the filtered query, favourites per user, the packages held in a warehouse, and package
 * photos: packages still needing photos, lookup by pack code, the multipart upload (the pictures
 * are kept and served back under pics/) and the uploader's history.
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WarehouseApi {
    private final Store store;

    WarehouseApi(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- helpers

    private JSONArray favoritesOf(Req r) {
        return store.list("favorites", String.valueOf(r.userId()));
    }

    private int favorite(Req r, JSONObject w) {
        return r.user != null && favoritesOf(r).contains(w.getString("warehouse_code")) ? 1 : 0;
    }

    private List<JSONObject> stock(String warehouseCode) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : store.all("packages")) {
            if (warehouseCode.equals(p.getString("warehouse_code")) && !picked(p)) {
                rows.add(p);
            }
        }
        return rows;
    }

    /** True once a package has left its warehouse on a bill that went out. */
    private boolean picked(JSONObject p) {
        for (JSONObject bill : store.all("lading_bills")) {
            int status = bill.getIntValue("operation_status");
            if (bill.getIntValue("cancelled") == 0 && (status == 50 || status == 60)) {
                for (JSONObject line : store.lines(bill)) {
                    if (p.getString("id").equals(line.getString("pack_id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private double stockWeight(String warehouseCode) {
        return stockWeight(stock(warehouseCode));
    }

    private static double stockWeight(List<JSONObject> stock) {
        double sum = 0;
        for (JSONObject p : stock) {
            sum += p.getDoubleValue("weight");
        }
        return Store.r3(sum);
    }

    private JSONObject card(Req r, JSONObject w) {
        JSONObject v = Store.pick(w, "warehouse_name", "address", "warehouse_code", "contact_phone", "contact_name",
                "validation_type", "processing_ablity_flag", "status", "ws_latitude", "ws_longitude", "approved");
        List<JSONObject> stock = stock(w.getString("warehouse_code"));
        v.put("total_piece", stock.size());
        v.put("total_weight", stockWeight(stock));
        v.put("favorite", favorite(r, w));
        return v;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private boolean textMatch(JSONObject w, String text) {
        return text.isEmpty() || w.getString("warehouse_name").contains(text) || w.getString("address").contains(text)
                || w.getString("warehouse_code").equalsIgnoreCase(text) || w.getString("city_name").contains(text);
    }

    // ---------------------------------------------------------------- warehouses

    public JSONObject search(Req r) {
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject w : store.all("warehouses")) {
            if (textMatch(w, r.str("warehouse_name"))) {
                JSONObject v = card(r, w);
                v.putAll(Store.pick(w, "processing_msh_count", "processing_ablity", "processing_productname",
                        "is_yj_flag", "is_yg_flag", "is_gf_flag", "is_order_flag", "transfer_flag", "w_time"));
                v.put("processing_ablity_flag", String.valueOf(w.getIntValue("processing_ablity_flag")));
                data.add(v);
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    private JSONObject cards(Req r, List<JSONObject> warehouses, boolean paged) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject w : warehouses) {
            rows.add(card(r, w));
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("approved", 1);
        out.put("all_favorite_count", r.user == null ? 0 : favoritesOf(r).size());
        if (paged) {
            return BackendServer.page(out, rows, r);
        }
        out.put("data", rows);
        out.put("has_more", 0);
        return out;
    }

    public JSONObject top(Req r) {
        List<JSONObject> warehouses = store.all("warehouses");
        Collections.sort(warehouses, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(stockWeight(b.getString("warehouse_code")), stockWeight(a.getString("warehouse_code")));
            }
        });
        return cards(r, warehouses, false);
    }

    public JSONObject toggleFavorite(Req r) {
        JSONObject w = store.get("warehouses", "warehouse_code", r.need("warehouse_code", "缺少仓库"), "仓库不存在");
        JSONArray list = favoritesOf(r);
        boolean now = !list.contains(w.getString("warehouse_code"));
        if (now) {
            list.add(w.getString("warehouse_code"));
        } else {
            list.remove(w.getString("warehouse_code"));
        }
        JSONObject out = BackendServer.ok(now ? "已收藏" : "已取消收藏");
        out.put("favorite", now ? 1 : 0);
        return out;
    }

    public JSONObject favorites(Req r) {
        List<JSONObject> warehouses = new ArrayList<JSONObject>();
        JSONArray list = favoritesOf(r);
        for (int i = 0; i < list.size(); i++) {
            JSONObject w = store.find("warehouses", "warehouse_code", list.getString(i));
            if (w != null) {
                warehouses.add(w);
            }
        }
        return cards(r, warehouses, true);
    }

    public JSONObject autocomplete(Req r) {
        List<JSONObject> data = new ArrayList<JSONObject>();
        String keyword = r.str("keyword");
        for (JSONObject w : store.all("warehouses")) {
            if (!keyword.isEmpty() && textMatch(w, keyword)) {
                data.add(Store.pick(w, "warehouse_name", "address", "warehouse_code", "approved"));
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject nearby(Req r) {
        final double lat = r.number("cur_latitude", 0);
        final double lon = r.number("cur_longitude", 0);
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject w : store.all("warehouses")) {
            JSONObject v = Store.pick(w, "warehouse_name", "address", "contact_phone", "contact_name", "warehouse_code",
                    "validation_type", "processing_ablity_flag", "status");
            v.put("ws_latitude", w.getString("ws_latitude"));
            v.put("ws_longitude", w.getString("ws_longitude"));
            v.put("distance", Store.r2(distance(lat, lon, w.getDoubleValue("ws_latitude"), w.getDoubleValue("ws_longitude"))));
            data.add(v);
        }
        Collections.sort(data, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
        JSONObject out = BackendServer.ok("ok");
        out.put("radius", "50");
        out.put("approved", 1);
        out.put("data", data);
        return out;
    }

    public JSONObject countByRegion(Req r) {
        JSONObject data = new JSONObject(true);
        String[] regions = {"huanan", "huabei", "dongbei", "xinan", "huazhong", "xibei", "huadong"};
        for (String region : regions) {
            int count = 0;
            for (JSONObject w : store.all("warehouses")) {
                count += region.equals(w.getString("region")) ? 1 : 0;
            }
            data.put(region, String.valueOf(count));
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    /** The filter drawer's query; provinceCode is the app's own province number (province_no). */
    public JSONObject query(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        String[][] flags = {{"isProcess", "processing_ablity_flag"}, {"isYjFlag", "is_yj_flag"}, {"isYgFlag", "is_yg_flag"},
                {"isGfFlag", "is_gf_flag"}, {"isOrderFlag", "is_order_flag"}, {"transferFlag", "transfer_flag"}};
        for (JSONObject w : store.all("warehouses")) {
            boolean ok = textMatch(w, r.str("warehouseName"))
                    && (r.str("provinceCode").isEmpty() || r.str("provinceCode").equals(w.getString("province_code"))
                        || r.str("provinceCode").equals(w.getString("city_code"))
                        || r.str("provinceCode").equals(w.getString("province_no")))
                    && (r.integer("validationType", 0) == 0 || String.valueOf(r.integer("validationType", 0)).equals(w.getString("validation_type")));
            for (String[] flag : flags) {
                ok &= r.integer(flag[0], 0) != 1 || "1".equals(w.getString(flag[1]));
            }
            if (ok) {
                JSONObject v = new JSONObject(true);
                v.put("warehouseId", w.getString("warehouse_code"));
                v.put("warehouseCode", w.getString("warehouse_code"));
                v.put("warehouseName", w.getString("warehouse_name"));
                v.put("warehouseShortName", w.getString("warehouse_short_name"));
                v.put("warehouseAddress", w.getString("address"));
                v.put("warehouseShortAddress", w.getString("short_address"));
                v.put("warehousePhone", w.getString("contact_phone"));
                v.put("provinceCode", w.getString("province_code"));
                v.put("provinceName", w.getString("province_name"));
                v.put("totalWeight", stockWeight(w.getString("warehouse_code")));
                v.put("totalPiece", stock(w.getString("warehouse_code")).size());
                v.put("favorite", favorite(r, w));
                v.put("status", w.getString("status"));
                rows.add(v);
            }
        }
        return BackendServer.page(BackendServer.ok("ok"), rows, r);
    }

    // ---------------------------------------------------------------- packages in a warehouse, photos

    private JSONObject packageRow(JSONObject p) {
        JSONObject v = Store.pick(p, "pack_code", "weight", "pic_state", "reward_score", "location", "product_name",
                "warehouse_code");
        v.put("pack_id", p.getString("id"));
        v.put("create_time", p.getString("active_date"));
        v.put("approved", 1);
        v.put("warehouse_name", store.warehouseName(p.getString("warehouse_code")));
        return v;
    }

    private static List<JSONObject> filterPicState(List<JSONObject> rows, String states) {
        List<String> wanted = Store.split(states);
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : rows) {
            if (wanted.isEmpty() || wanted.contains(row.getString("pic_state"))) {
                out.add(row);
            }
        }
        return out;
    }

    private static JSONObject stati(List<JSONObject> rows, int from) {
        JSONObject stati = new JSONObject(true);
        for (int state = from; state <= 3; state++) {
            int count = 0;
            for (JSONObject row : rows) {
                count += row.getIntValue("pic_state") == state ? 1 : 0;
            }
            stati.put("pic_state_" + state, count);
        }
        return stati;
    }

    /** The app's sort keys: a field name, "-" before it for descending; "points" is the reward. */
    private static void sortRows(List<JSONObject> rows, String sort) {
        boolean descending = sort.startsWith("-");
        String field = descending ? sort.substring(1) : sort;
        CatalogApi.sort(rows, ("points".equals(field) ? "reward_score" : field) + (descending ? " desc" : ""));
    }

    public JSONObject packages(Req r) {
        JSONObject w = store.get("warehouses", "warehouse_code", r.need("warehouse_code", "缺少仓库"), "仓库不存在");
        List<JSONObject> all = new ArrayList<JSONObject>();
        String keyword = r.str("keyword");
        for (JSONObject p : stock(w.getString("warehouse_code"))) {
            if (keyword.isEmpty() || p.getString("pack_code").contains(keyword) || p.getString("product_name").contains(keyword)) {
                all.add(packageRow(p));
            }
        }
        List<JSONObject> rows = filterPicState(all, r.str("pic_state"));
        sortRows(rows, r.str("sort"));
        JSONObject out = BackendServer.ok("ok");
        out.put("stati_data", stati(all, 0));
        out.put("total_piece", all.size());
        out.put("total_weight", stockWeight(w.getString("warehouse_code")));
        out.put("favorite", favorite(r, w));
        out.put("address", w.getString("address"));
        return BackendServer.page(out, rows, r);
    }

    /** Packages still wanting photos (pic_state 0 none yet, 2 rejected), nearest warehouses first. */
    public JSONObject topPackages(Req r) {
        final double lat = r.number("cur_latitude", Double.NaN);
        final double lon = r.number("cur_longitude", Double.NaN);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : store.all("packages")) {
            int state = p.getIntValue("pic_state");
            if ((state == 0 || state == 2) && !picked(p)) {
                JSONObject row = packageRow(p);
                JSONObject w = store.warehouse(p.getString("warehouse_code"));
                row.put("distance", Double.isNaN(lat) || Double.isNaN(lon) ? 0.0
                        : distance(lat, lon, w.getDoubleValue("ws_latitude"), w.getDoubleValue("ws_longitude")));
                rows.add(row);
            }
        }
        CatalogApi.sort(rows, "distance asc");
        JSONObject out = BackendServer.ok("ok");
        out.put("data", rows.subList(0, Math.min(20, rows.size())));
        return out;
    }

    public JSONObject packagesByCode(Req r) {
        String code = r.need("pack_code", "请输入包号");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : store.all("packages")) {
            if (p.getString("pack_code").equalsIgnoreCase(code) || code.length() >= 4 && p.getString("pack_code").contains(code)) {
                rows.add(packageRow(p));
            }
        }
        // No package: an empty list, which the scanner shows as a code unrelated to any slip.
        JSONObject out = BackendServer.ok("ok");
        out.put("data", rows);
        return out;
    }

    public JSONObject uploadPictures(Req r) {
        JSONObject p = store.get("packages", "id", r.need("pack_id", "缺少资源"), "资源不存在");
        JSONArray paths = new JSONArray();
        for (int i = 0; i < 3; i++) {
            byte[] data = r.files.get("pack_pic_" + i);
            if (data != null && data.length > 0) {
                paths.add(store.saveFile("pack-" + p.getString("id") + "-" + i + "-" + System.nanoTime() + ".jpg", data));
            }
        }
        if (paths.isEmpty()) {
            throw BackendServer.failure("请至少上传一张照片");
        }
        p.put("pic_paths", paths);
        p.put("pic_state", 1);
        if (!r.str("pack_comments2").isEmpty()) {
            p.put("pack_comments2", r.str("pack_comments2"));
        }
        if (!r.str("location").isEmpty()) {
            p.put("location", r.str("location"));
        }
        JSONObject upload = new JSONObject(true);
        upload.put("user_id", r.userId());
        upload.put("pack_id", p.getString("id"));
        upload.put("time", Store.now());
        upload.put("pics", paths.size());
        store.insert("uploads", upload);
        r.user.put("points", r.user.getIntValue("points") + p.getIntValue("reward_score"));
        return BackendServer.ok("上传成功");
    }

    public JSONObject uploadHistory(Req r) {
        List<JSONObject> all = new ArrayList<JSONObject>();
        Set<String> seen = new HashSet<String>();
        Set<String> warehouses = new HashSet<String>();
        int pictures = 0;
        int points = 0;
        List<JSONObject> uploads = store.all("uploads");
        Collections.reverse(uploads);
        for (JSONObject upload : uploads) {
            if (upload.getIntValue("user_id") == r.userId()) {
                pictures += upload.getIntValue("pics");
                JSONObject p = store.pkg(upload.getString("pack_id"));
                points += p.getIntValue("reward_score");
                if (seen.add(p.getString("id"))) {
                    JSONObject row = packageRow(p);
                    row.put("create_time", upload.getString("time"));
                    all.add(row);
                    warehouses.add(p.getString("warehouse_code"));
                }
            }
        }
        List<JSONObject> rows = filterPicState(all, r.str("pic_state"));
        sortRows(rows, r.str("sort"));
        JSONObject out = BackendServer.ok("ok");
        out.put("stati_data", stati(all, 1));
        out.put("warehouse_count", warehouses.size());
        out.put("pack_count", all.size());
        out.put("pic_count", pictures);
        out.put("ranking", 1);
        out.put("gained_points", points);
        out.put("approved", 1);
        return BackendServer.page(out, rows, r);
    }
}
