/*
 * Part of the backend replacement for the app's trading server (see BackendServer): the catalogue
 * side. Home content (banner, news, market index, recommended sellers, version, the static
 * bottom.json/nbAndroid.json), product categories, the main package search with its filters, the
 * linkage filter lists, saved searches, the package detail and its quality certificate, all selected
 * from the packages held in the store.
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CatalogApi {
    private final Store store;

    CatalogApi(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- package views

    static boolean hasPic(JSONObject p) {
        JSONArray paths = p.getJSONArray("pic_paths");
        return paths != null && !paths.isEmpty();
    }

    /** The URL of the package's first picture, "" without one. */
    static String firstPic(JSONObject p) {
        return hasPic(p) ? Store.url(p.getJSONArray("pic_paths").getString(0)) : "";
    }

    /** A search/list row (MainSearchBean and GoodsBean keys). */
    static JSONObject row(Store store, JSONObject p) {
        JSONObject row = Store.pick(p, "id", "pack_code", "shop_sign", "shop_sign2", "spec", "product_name",
                "product_code", "manufacturer", "provider_code", "warehouse_code", "res_status", "jewel_status",
                "price", "can_bargaining", "weight", "has_zhibaoshu", "is_quickly_delivery", "flag_rongzi");
        row.put("provider_name", store.companyName(p.getString("provider_code")));
        row.put("warehouse_name", store.warehouseName(p.getString("warehouse_code")));
        row.put("has_pic", hasPic(p) ? 1 : 0);
        row.put("package_image", firstPic(p));
        String[] off = {"is_subsidy", "factory_send", "flag_youhuiquan", "flag_dingjin", "flag_yinpiao",
                "flag_manlijian", "flag_redeem", "baoyou", "cangfeikuaijie", "gongfangdaiyun", "daiyunbutie",
                "houjiesuan", "abholung"};
        for (String key : off) {
            row.put(key, 0);
        }
        row.put("rongzizhifu", p.getIntValue("flag_rongzi"));
        return row;
    }

    /** The DetailBean "package" element. */
    static JSONObject detail(Store store, JSONObject p) {
        JSONObject d = row(store, p);
        d.putAll(Store.pick(p, "merge_grade", "storage_site", "tech_criterion", "production_date", "allow_buy",
                "out_fee", "storate_rate", "factory_res_code", "storate_freedays", "pack_comments", "pack_comments2",
                "pic_state", "location"));
        JSONObject warehouse = store.warehouse(p.getString("warehouse_code"));
        d.put("storage_site", Store.str(warehouse, "city_name"));
        d.put("special", "");
        d.put("audit_comments", p.getIntValue("pic_state") == 2 ? "照片不清晰" : "");
        d.put("allow_buy", "onsale".equals(p.getString("status")) ? 1 : 0);
        JSONArray paths = p.getJSONArray("pic_paths");
        for (int i = 0; i < 3; i++) {
            d.put("pic_path_" + i, paths != null && i < paths.size() ? Store.url(paths.getString(i)) : "");
        }
        d.put("qualityType", p.getString("quality"));
        d.put("providerCode", p.getString("provider_code"));
        d.put("manufactureName", p.getString("manufacturer"));
        d.put("productTypeCode", p.getString("product_code"));
        d.put("factoryResCode", p.getString("factory_res_code"));
        return d;
    }

    // ---------------------------------------------------------------- home, version, static JSON

    private JSONObject home(String key) {
        return store.db.getJSONObject("home").getJSONObject(key);
    }

    private JSONObject withUrls(JSONObject row, String... keys) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        for (String key : keys) {
            copy.put(key, Store.url(row.getString(key)));
        }
        return copy;
    }

    public JSONObject serverVersion(Req r) {
        JSONObject out = BackendServer.ok("ok");
        out.putAll(home("version"));
        List<JSONObject> notes = new ArrayList<JSONObject>();
        for (String line : home("version").getString("update_notes").split("\n")) {
            JSONObject note = new JSONObject(true);
            note.put("content", line);
            notes.add(note);
        }
        out.put("lists", notes);
        return out;
    }

    public JSONObject homeAd(Req r) {
        JSONObject ad = home("ad");
        JSONObject out = BackendServer.ok("ok");
        out.put("version", ad.getString("version"));
        List<JSONObject> lists = new ArrayList<JSONObject>();
        for (int i = 0; i < ad.getJSONArray("lists").size(); i++) {
            lists.add(withUrls(ad.getJSONArray("lists").getJSONObject(i), "src"));
        }
        out.put("data", lists);
        return out;
    }

    public JSONObject homeNews(Req r) {
        JSONArray news = store.db.getJSONObject("home").getJSONArray("news");
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (int i = 0; i < news.size(); i++) {
            data.add(withUrls(news.getJSONObject(i), "image_url", "big_image_url"));
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject marketIndex(Req r) {
        JSONObject out = BackendServer.ok("ok");
        out.put("data", store.db.getJSONObject("home").getJSONArray("market_index"));
        return out;
    }

    public JSONObject recommendedSteelworks(Req r) {
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject company : store.all("companies")) {
            if (company.getIntValue("is_provider") == 1) {
                JSONObject row = new JSONObject(true);
                row.put("short_name", company.getString("short_name"));
                row.put("shop", company.getString("company_code"));
                row.put("main_business", Store.str(company, "main_business"));
                row.put("sn", Store.str(company, "sn"));
                row.put("logo_name", Store.str(company, "logo_name"));
                row.put("payerCodeId", company.getString("company_code"));
                data.add(row);
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject festival(Req r) {
        JSONObject out = BackendServer.ok("ok");
        out.putAll(home("festival"));
        return out;
    }

    public JSONObject apps(Req r) {
        JSONObject out = BackendServer.ok("ok");
        out.putAll(home("apps"));
        return out;
    }

    public JSONObject productCategory(Req r) {
        JSONObject out = BackendServer.ok("ok");
        out.put("data", store.db.getJSONArray("categories"));
        return out;
    }

    // ---------------------------------------------------------------- main search

    private static List<String> codes(String json, String key) {
        List<String> codes = new ArrayList<String>();
        if (json.startsWith("[")) {
            JSONArray array = JSON.parseArray(json);
            for (int i = 0; i < array.size(); i++) {
                Object item = array.get(i);
                if (item instanceof JSONObject) {
                    JSONObject object = (JSONObject) item;
                    String value = object.getString(key);
                    if (value == null || value.isEmpty()) {
                        value = object.getString("name");
                    }
                    if (value != null && !value.isEmpty()) {
                        codes.add(value);
                    }
                } else if (item != null) {
                    codes.add(item.toString());
                }
            }
        } else {
            codes.addAll(Store.split(json));
        }
        return codes;
    }

    private static boolean inRange(double value, JSONObject range) {
        if (range == null) {
            return true;
        }
        String min = range.getString("min");
        String max = range.getString("max");
        if (min != null && !min.trim().isEmpty() && value < Double.parseDouble(min.trim())) {
            return false;
        }
        return max == null || max.trim().isEmpty() || value <= Double.parseDouble(max.trim());
    }

    private static boolean anyMatch(List<String> wanted, String... values) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (String want : wanted) {
            for (String value : values) {
                if (value != null && (value.equals(want) || value.startsWith(want) && want.length() >= 2 && want.matches("\\d+"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean keywordMatch(JSONObject p, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        String text = p.getString("product_name") + " " + p.getString("shop_sign") + " " + p.getString("manufacturer")
                + " " + p.getString("spec") + " " + p.getString("pack_code") + " "
                + store.warehouseName(p.getString("warehouse_code")) + " "
                + store.companyName(p.getString("provider_code"));
        for (String word : keyword.split("\\s+")) {
            if (!text.toLowerCase().contains(word.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private boolean matches(JSONObject p, Req r) {
        if (!"onsale".equals(p.getString("status"))) {
            return false;
        }
        JSONObject warehouse = store.warehouse(p.getString("warehouse_code"));
        String spec = r.str("spec");
        JSONObject specs = spec.startsWith("{") ? JSON.parseObject(spec) : null;
        String weight = r.str("weight");
        String address = r.str("address");
        List<String> cities = new ArrayList<String>();
        if (!address.isEmpty()) {
            JSONObject parsed = JSON.parseObject(address.startsWith("{") ? address : "{" + address + "}");
            cities = codes(String.valueOf(parsed.getJSONArray("addresses")), "code");
            cities.addAll(codes(String.valueOf(parsed.getJSONArray("addressesName")), "name"));
        }
        return keywordMatch(p, r.str("keywords")) && keywordMatch(p, r.str("search_params"))
                && (r.str("shop").isEmpty() || r.str("shop").equals(p.getString("provider_code")))
                && anyMatch(codes(r.str("variety"), "code"), p.getString("product_code"), p.getString("product_name"))
                && anyMatch(codes(r.str("shop_sign"), "code"), p.getString("shop_sign"))
                && anyMatch(codes(r.str("manufacturer"), "code"), p.getString("manufacturer_code"), p.getString("manufacturer"))
                && anyMatch(Store.split(r.str("qualityRank")), p.getString("quality"))
                && anyMatch(cities, warehouse.getString("city_code"), warehouse.getString("city_name"))
                && anyMatch(codes(r.str("light"), "value"), p.getString("res_status"))
                && anyMatch(codes(r.str("jewel"), "value"), p.getString("jewel_status"))
                && (!"1".equals(r.str("flag_yijia")) || "Y".equals(p.getString("can_bargaining")))
                && (!"1".equals(r.str("flag_zhibaoshu")) || p.getIntValue("has_zhibaoshu") == 1)
                && (!"1".equals(r.str("loanOrBailAllowed")) || p.getIntValue("flag_rongzi") == 1)
                && (specs == null || inRange(p.getDoubleValue("thickness"), specs.getJSONObject("thickness"))
                        && inRange(p.getDoubleValue("width"), specs.getJSONObject("width"))
                        && (!p.getString("length").matches("[\\d.]+")
                            || inRange(p.getDoubleValue("length"), specs.getJSONObject("length"))))
                && (!weight.startsWith("{") || inRange(p.getDoubleValue("weight"), JSON.parseObject(weight)));
    }

    /** Sorts by "field asc|desc" (discounted_price is the price). */
    static void sort(List<JSONObject> rows, String sort) {
        if (sort == null || sort.trim().isEmpty()) {
            return;
        }
        String[] parts = sort.trim().split("\\s+");
        final String field = "discounted_price".equals(parts[0]) ? "price" : parts[0];
        final int sign = parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? -1 : 1;
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object x = a.get(field);
                Object y = b.get(field);
                if (x instanceof Number && y instanceof Number) {
                    return sign * Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                }
                return sign * String.valueOf(x).compareTo(String.valueOf(y));
            }
        });
    }

    public JSONObject mainSearch(Req r) {
        List<JSONObject> hits = new ArrayList<JSONObject>();
        for (JSONObject p : store.all("packages")) {
            if (matches(p, r)) {
                hits.add(p);
            }
        }
        sort(hits, r.str("sort"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : hits) {
            rows.add(row(store, p));
        }
        return BackendServer.page(BackendServer.ok("ok"), rows, r);
    }

    // ---------------------------------------------------------------- linkage filter lists

    public JSONObject linkageSearch(Req r) {
        List<JSONObject> pool = new ArrayList<JSONObject>();
        for (JSONObject p : store.all("packages")) {
            JSONObject w = store.warehouse(p.getString("warehouse_code"));
            if ("onsale".equals(p.getString("status"))
                    && (r.str("shop").isEmpty() || r.str("shop").equals(p.getString("provider_code")))
                    && anyMatch(Store.split(r.str("product_code")), p.getString("product_code"))
                    && anyMatch(Store.split(r.str("shop_sign")), p.getString("shop_sign"))
                    && anyMatch(Store.split(r.str("manufacturer")), p.getString("manufacturer_code"), p.getString("manufacturer"))
                    && anyMatch(Store.split(r.str("storage_site")), w.getString("city_code"), w.getString("city_name"))
                    && anyMatch(Store.split(r.str("quality")), p.getString("quality"))
                    && (!"1".equals(r.str("flag_yijia")) || "Y".equals(p.getString("can_bargaining")))
                    && (!"1".equals(r.str("flag_zhibaoshu")) || p.getIntValue("has_zhibaoshu") == 1)) {
                pool.add(p);
            }
        }
        Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
        Map<String, JSONObject> signs = new LinkedHashMap<String, JSONObject>();
        Map<String, JSONObject> sites = new LinkedHashMap<String, JSONObject>();
        Map<String, JSONObject> warehouses = new LinkedHashMap<String, JSONObject>();
        Map<String, JSONObject> makers = new LinkedHashMap<String, JSONObject>();
        for (JSONObject p : pool) {
            String code = p.getString("product_code");
            String groupCode = code.substring(0, 4);
            JSONObject group = groups.get(groupCode);
            if (group == null) {
                group = new JSONObject(true);
                group.put("code", groupCode);
                group.put("name", categoryName(groupCode));
                group.put("list", new JSONArray());
                groups.put(groupCode, group);
            }
            JSONObject item = null;
            JSONArray items = group.getJSONArray("list");
            for (int i = 0; i < items.size(); i++) {
                if (code.equals(items.getJSONObject(i).getString("code"))) {
                    item = items.getJSONObject(i);
                }
            }
            if (item == null) {
                item = new JSONObject(true);
                item.put("attr7", 0);
                item.put("code", code);
                item.put("name", p.getString("product_name"));
                items.add(item);
            }
            item.put("attr7", item.getIntValue("attr7") + 1);
            signs.put(p.getString("shop_sign"), codeName(p.getString("shop_sign"), p.getString("shop_sign")));
            JSONObject w = store.warehouse(p.getString("warehouse_code"));
            JSONObject site = codeName(w.getString("city_code"), w.getString("city_name"));
            site.put("letter", "");
            sites.put(w.getString("city_code"), site);
            JSONObject wh = codeName(w.getString("warehouse_code"), w.getString("warehouse_name"));
            wh.put("warehouse_code", w.getString("warehouse_code"));
            wh.put("warehouse_name", w.getString("warehouse_name"));
            warehouses.put(w.getString("warehouse_code"), wh);
            JSONObject maker = makers.get(p.getString("manufacturer_code"));
            if (maker == null) {
                maker = codeName(p.getString("manufacturer_code"), p.getString("manufacturer"));
                maker.put("count", 0);
                maker.put("total", 0.0);
                makers.put(p.getString("manufacturer_code"), maker);
            }
            maker.put("count", maker.getIntValue("count") + 1);
            maker.put("total", Store.r3(maker.getDoubleValue("total") + p.getDoubleValue("weight")));
        }
        List<JSONObject> hotMakers = new ArrayList<JSONObject>();
        for (JSONObject maker : store.all("manufacturers")) {
            if (maker.getIntValue("hot") == 1 && makers.containsKey(maker.getString("code"))) {
                hotMakers.add(makers.get(maker.getString("code")));
            }
        }
        List<JSONObject> siteList = new ArrayList<JSONObject>(sites.values());
        JSONObject data = new JSONObject(true);
        data.put("product_name", new ArrayList<JSONObject>(groups.values()));
        data.put("shop_sign", new ArrayList<JSONObject>(signs.values()));
        data.put("storage_site", siteList);
        data.put("hot_storage", siteList.subList(0, Math.min(3, siteList.size())));
        data.put("warehouse", new ArrayList<JSONObject>(warehouses.values()));
        data.put("manufacturer", new ArrayList<JSONObject>(makers.values()));
        data.put("hot_manufacturer", hotMakers);
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    private static JSONObject codeName(String code, String name) {
        JSONObject row = new JSONObject(true);
        row.put("code", code);
        row.put("name", name);
        return row;
    }

    String categoryName(String code) {
        JSONArray levels = store.db.getJSONArray("categories");
        while (levels != null) {
            JSONArray next = null;
            for (int i = 0; i < levels.size(); i++) {
                JSONObject category = levels.getJSONObject(i);
                String own = category.getString("productCategoryCode");
                if (own.equals(code)) {
                    return category.getString("productCategoryName");
                }
                if (code.startsWith(own)) {
                    next = category.getJSONArray("list");
                }
            }
            levels = next;
        }
        return code;
    }

    // ---------------------------------------------------------------- saved searches

    private List<JSONObject> saved(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject row : store.all("saved_searches")) {
            if (row.getIntValue("user_id") == r.userId() && r.str("shop").equals(row.getString("shop"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JSONObject savedSearches(Req r) {
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject row : saved(r)) {
            data.add(Store.pick(row, "labels", "keywords", "search_params", "fields", "filters"));
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject saveSearch(Req r) {
        JSONObject filters = new JSONObject(true);
        List<String> labels = new ArrayList<String>();
        String[] arrays = {"variety", "shop_sign", "manufacturer", "light", "jewel"};
        for (String key : arrays) {
            String value = r.str(key);
            if (value.startsWith("[")) {
                JSONArray array = JSON.parseArray(value);
                filters.put(key, array);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    labels.add(item.containsKey("name") ? item.getString("name") : item.getString("title"));
                }
            }
        }
        for (String key : new String[]{"spec", "weight"}) {
            if (r.str(key).startsWith("{")) {
                filters.put(key, JSON.parseObject(r.str(key)));
            }
        }
        JSONArray ranks = new JSONArray();
        for (String code : Store.split(r.str("qualityRank"))) {
            JSONObject rank = store.find("quality_ranks", "code", code);
            ranks.add(rank == null ? codeName(code, code) : rank);
            labels.add(rank == null ? code : rank.getString("name"));
        }
        filters.put("qualityRank", ranks);
        JSONArray sites = new JSONArray();
        if (!r.str("address").isEmpty()) {
            JSONObject parsed = JSON.parseObject("{" + r.str("address") + "}");
            JSONArray codes = parsed.getJSONArray("addresses");
            JSONArray names = parsed.getJSONArray("addressesName");
            for (int i = 0; codes != null && i < codes.size(); i++) {
                sites.add(codeName(codes.getString(i), names != null && i < names.size() ? names.getString(i) : ""));
                labels.add(names != null && i < names.size() ? names.getString(i) : codes.getString(i));
            }
        }
        filters.put("storage_site", sites);
        for (String key : new String[]{"flag_yijia", "flag_zhibaoshu", "loanOrBailAllowed", "keywords"}) {
            filters.put(key, r.str(key));
        }
        if (!r.str("keywords").isEmpty()) {
            labels.add(0, r.str("keywords"));
        }
        if (labels.isEmpty()) {
            throw BackendServer.failure("请先选择筛选条件");
        }
        String fields = JSON.toJSONString(filters);
        for (JSONObject row : saved(r)) {
            if (fields.equals(row.getString("fields"))) {
                throw BackendServer.failure("该搜索条件已保存");
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("user_id", r.userId());
        row.put("shop", r.str("shop"));
        row.put("labels", Store.join(labels).replace(",", " "));
        row.put("keywords", r.str("keywords"));
        row.put("search_params", r.str("keywords"));
        row.put("fields", fields);
        row.put("filters", filters);
        store.insert("saved_searches", row);
        return BackendServer.ok("保存成功");
    }

    public JSONObject deleteSearch(Req r) {
        String fields = r.need("fields", "缺少搜索条件");
        for (JSONObject row : saved(r)) {
            if (fields.equals(row.getString("fields"))) {
                store.remove("saved_searches", row);
                return BackendServer.ok("删除成功");
            }
        }
        throw BackendServer.failure("搜索条件不存在");
    }

    // ---------------------------------------------------------------- package detail

    public JSONObject packageDetail(Req r) {
        JSONObject p = store.get("packages", "id", r.need("package_id", "缺少资源"), "资源不存在");
        JSONObject out = BackendServer.ok("ok");
        out.put("has_pic", hasPic(p) ? 1 : 0);
        out.put("has_zhibaoshu", p.getIntValue("has_zhibaoshu"));
        List<JSONObject> pack = new ArrayList<JSONObject>();
        pack.add(detail(store, p));
        out.put("package", pack);
        return out;
    }

    // ---------------------------------------------------------------- quality certificate

    /** The certificate picture of a package ("url"), "" when the package has none on file. */
    public JSONObject qualityInfo(Req r) {
        JSONObject p = store.get("packages", "id", r.need("packageId", "缺少资源"), "资源不存在");
        JSONObject out = BackendServer.ok("ok");
        out.put("url", p.getIntValue("has_zhibaoshu") == 1 ? Store.url(Store.str(p, "zhibaoshu_pic")) : "");
        return out;
    }
}
