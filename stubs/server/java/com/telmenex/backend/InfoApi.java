/*
 * Part of the backend replacement for the app's trading server (see BackendServer): information.
 * Articles with per-user read state, notices grouped by category (marked read when listed),
 * unread counts, the bulletin reports and statistics and the risk summaries, all computed from the
 * orders, lading bills and fees held in the store for the signed-in company.
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InfoApi {
    private final Store store;

    InfoApi(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- articles

    private JSONArray readIds(Req r) {
        JSONObject all = store.db.getJSONObject("article_reads");
        if (all == null) {
            all = new JSONObject(true);
            store.db.put("article_reads", all);
        }
        String key = String.valueOf(r.userId());
        JSONArray ids = all.getJSONArray(key);
        if (ids == null) {
            ids = new JSONArray();
            all.put(key, ids);
        }
        return ids;
    }

    private List<JSONObject> articlesNewestFirst() {
        List<JSONObject> articles = store.all("articles");
        Collections.sort(articles, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("show_date").compareTo(a.getString("show_date"));
            }
        });
        return articles;
    }

    private JSONObject articleRow(Req r, JSONObject article) {
        JSONObject row = Store.pick(article, "id", "title", "summary", "show_date", "author_name");
        row.put("create_time", article.getString("show_date"));
        row.put("top_time", article.getString("show_date"));
        row.put("has_read", r.user != null && readIds(r).contains(article.getString("id")) ? 1 : 0);
        return row;
    }

    public JSONObject articles(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject article : articlesNewestFirst()) {
            rows.add(articleRow(r, article));
        }
        return BackendServer.page(BackendServer.ok("ok"), rows, r);
    }

    public JSONObject latestArticles(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject article : articlesNewestFirst()) {
            if (rows.size() < 3) {
                rows.add(articleRow(r, article));
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", rows);
        out.put("has_more", 0);
        out.put("count", rows.size());
        return out;
    }

    /** The article, or with to=newer/older its neighbour; reading it marks it read. */
    public JSONObject articleDetail(Req r) {
        List<JSONObject> articles = articlesNewestFirst();
        int at = -1;
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getString("id").equals(r.str("id"))) {
                at = i;
            }
        }
        if (at < 0) {
            throw BackendServer.failure("公告不存在");
        }
        if ("newer".equals(r.str("to"))) {
            at--;
        } else if ("older".equals(r.str("to"))) {
            at++;
        }
        if (at < 0 || at >= articles.size()) {
            throw BackendServer.failure("newer".equals(r.str("to")) ? "已经是第一篇" : "已经是最后一篇");
        }
        JSONObject article = articles.get(at);
        if (r.user != null && !readIds(r).contains(article.getString("id"))) {
            readIds(r).add(article.getString("id"));
        }
        JSONObject row = Store.pick(article, "id", "author_name", "content", "title");
        row.put("top_time", article.getString("show_date"));
        List<JSONObject> data = new ArrayList<JSONObject>();
        data.add(row);
        JSONObject out = BackendServer.ok("ok");
        out.put("is_first", at == 0 ? 1 : 0);
        out.put("is_last", at == articles.size() - 1 ? 1 : 0);
        out.put("data", data);
        return out;
    }

    public JSONObject readAllArticles(Req r) {
        JSONArray ids = readIds(r);
        for (JSONObject article : store.all("articles")) {
            if (!ids.contains(article.getString("id"))) {
                ids.add(article.getString("id"));
            }
        }
        return BackendServer.ok("已全部标记为已读");
    }

    // ---------------------------------------------------------------- notices

    private List<JSONObject> noticesOf(Req r, int category) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> messages = store.all("messages");
        for (int i = messages.size() - 1; i >= 0; i--) {
            JSONObject message = messages.get(i);
            String company = message.getString("company_code");
            if ((r.company().equals(company) || "*".equals(company))
                    && (category == 0 || message.getIntValue("category_id") == category)) {
                rows.add(message);
            }
        }
        return rows;
    }

    /** Read state per user: system notices (company "*") are shared, so it is kept by user. */
    private boolean read(Req r, JSONObject message) {
        JSONArray readers = message.getJSONArray("readers");
        return readers != null && readers.contains(r.userId()) || message.getIntValue("read") == 1
                && !"*".equals(message.getString("company_code"));
    }

    private void markRead(Req r, JSONObject message) {
        JSONArray readers = message.getJSONArray("readers");
        if (readers == null) {
            readers = new JSONArray();
            message.put("readers", readers);
        }
        if (!readers.contains(r.userId())) {
            readers.add(r.userId());
        }
    }

    public JSONObject unreadCount(Req r) {
        List<String> unreadArticles = new ArrayList<String>();
        for (JSONObject article : store.all("articles")) {
            if (!readIds(r).contains(article.getString("id"))) {
                unreadArticles.add(article.getString("id"));
            }
        }
        int notices = 0;
        for (JSONObject message : noticesOf(r, 0)) {
            notices += read(r, message) ? 0 : 1;
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("count", notices + unreadArticles.size());
        out.put("article_count", unreadArticles.size());
        out.put("notice_count", notices);
        out.put("unread_article_ids", Store.join(unreadArticles));
        return out;
    }

    public JSONObject latestMessages(Req r) {
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject category : store.all("message_categories")) {
            List<JSONObject> notices = noticesOf(r, category.getIntValue("category_id"));
            List<String> unread = new ArrayList<String>();
            for (JSONObject message : notices) {
                if (!read(r, message)) {
                    unread.add(message.getString("id"));
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("id", notices.isEmpty() ? "" : notices.get(0).getString("id"));
            row.put("category_id", category.getIntValue("category_id"));
            row.put("category_name", category.getString("category_name"));
            row.put("content", notices.isEmpty() ? "暂无消息" : notices.get(0).getString("content"));
            row.put("create_time", notices.isEmpty() ? "" : notices.get(0).getString("create_time"));
            row.put("unread_count", unread.size());
            row.put("unread_ids", Store.join(unread));
            data.add(row);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject messages(Req r) {
        int category = r.integer("category_id", 0);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject message : noticesOf(r, category)) {
            JSONObject row = Store.pick(message, "id", "category_id", "content", "create_time", "order_id", "order_code",
                    "receiver_type", "type_id");
            row.put("is_read", read(r, message) ? 1 : 0);
            rows.add(row);
        }
        JSONObject out = BackendServer.page(BackendServer.ok("ok"), rows, r);
        for (JSONObject message : noticesOf(r, category)) {
            markRead(r, message);
        }
        return out;
    }

    // ---------------------------------------------------------------- reports

    private boolean buyer(Req r) {
        String role = r.str("role_type");
        return !"seller".equals(role) && !"20".equals(role);
    }

    private List<JSONObject> dealt(Req r) {
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (JSONObject order : store.orders(r.company(), buyer(r))) {
            if (!"00".equals(order.getString("status"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static boolean unpaid(JSONObject order) {
        return "10".equals(order.getString("status"));
    }

    public JSONObject homeReport(Req r) {
        String today = Store.day(0);
        String month = today.substring(0, 7);
        String[] titles = buyer(r) ? new String[]{"采购订单(笔)", "采购重量(吨)", "采购金额(元)"}
                : new String[]{"销售订单(笔)", "销售重量(吨)", "销售金额(元)"};
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (int kind = 0; kind < 3; kind++) {
            double totalToday = 0, neverToday = 0, totalMonth = 0, neverMonth = 0, sum = 0;
            for (JSONObject order : dealt(r)) {
                double value = kind == 0 ? 1 : kind == 1 ? store.orderWeight(order) : store.orderAmount(order);
                String time = order.getString("order_time");
                sum += value;
                if (time.startsWith(month)) {
                    totalMonth += value;
                    neverMonth += unpaid(order) ? value : 0;
                }
                if (time.startsWith(today)) {
                    totalToday += value;
                    neverToday += unpaid(order) ? value : 0;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("title", titles[kind]);
            row.put("total_today", Store.r3(totalToday));
            row.put("never_today", Store.r3(neverToday));
            row.put("total_month", Store.r3(totalMonth));
            row.put("never_month", Store.r3(neverMonth));
            row.put("sum", Store.r3(sum));
            data.add(row);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    /** Period keys, oldest first: the last 7 days, 6 weeks or 6 months. */
    private static List<String> periods(String type) {
        List<String> keys = new ArrayList<String>();
        int count = "day".equals(type) ? 7 : 6;
        for (int i = count - 1; i >= 0; i--) {
            Calendar calendar = Calendar.getInstance();
            if ("month".equals(type)) {
                calendar.add(Calendar.MONTH, -i);
                keys.add(new SimpleDateFormat("yyyy-MM").format(calendar.getTime()));
            } else if ("week".equals(type)) {
                calendar.add(Calendar.WEEK_OF_YEAR, -i);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                keys.add(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, -i);
                keys.add(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
            }
        }
        return keys;
    }

    /** The period key an order time falls in, or null when outside the periods. */
    private static String periodOf(String time, List<String> keys, String type) {
        if ("month".equals(type)) {
            return keys.contains(time.substring(0, 7)) ? time.substring(0, 7) : null;
        }
        if ("week".equals(type)) {
            String day = time.substring(0, 10);
            String hit = null;
            for (String key : keys) {
                if (day.compareTo(key) >= 0) {
                    hit = key;
                }
            }
            return hit;
        }
        return keys.contains(time.substring(0, 10)) ? time.substring(0, 10) : null;
    }

    public JSONObject tradeData(Req r) {
        String type = r.str("data_type").isEmpty() ? "day" : r.str("data_type");
        List<String> keys = periods(type);
        Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        for (String key : keys) {
            JSONObject row = new JSONObject(true);
            row.put("create_date_time", key);
            row.put("total_amount", 0.0);
            row.put("total_order", 0);
            row.put("total_weight", 0.0);
            row.put("unpay_weight", 0.0);
            row.put("unpay_amount", 0.0);
            rows.put(key, row);
        }
        for (JSONObject order : dealt(r)) {
            String key = periodOf(order.getString("order_time"), keys, type);
            if (key != null) {
                JSONObject row = rows.get(key);
                double weight = store.orderWeight(order);
                double amount = store.orderAmount(order);
                row.put("total_amount", Store.r2(row.getDoubleValue("total_amount") + amount));
                row.put("total_order", row.getIntValue("total_order") + 1);
                row.put("total_weight", Store.r3(row.getDoubleValue("total_weight") + weight));
                if (unpaid(order)) {
                    row.put("unpay_weight", Store.r3(row.getDoubleValue("unpay_weight") + weight));
                    row.put("unpay_amount", Store.r2(row.getDoubleValue("unpay_amount") + amount));
                }
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", new ArrayList<JSONObject>(rows.values()));
        return out;
    }

    /** Per product (or per grade within a product): weight, amount and what is still open. */
    private Map<String, JSONObject> byProduct(Req r, boolean grades) {
        Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        for (JSONObject order : dealt(r)) {
            for (JSONObject line : store.lines(order)) {
                JSONObject p = store.pkg(line.getString("pack_id"));
                if (grades && !r.str("product_code").isEmpty() && !p.getString("product_code").startsWith(r.str("product_code"))) {
                    continue;
                }
                String key = grades ? p.getString("shop_sign") : p.getString("product_code");
                JSONObject row = rows.get(key);
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("product_code", p.getString("product_code"));
                    row.put("product_name", p.getString("product_name"));
                    row.put("shop_sign", p.getString("shop_sign"));
                    row.put("weight", 0.0);
                    row.put("amount", 0.0);
                    row.put("need_refund", 0.0);
                    row.put("un_billing_amount", 0.0);
                    row.put("un_weight", 0.0);
                    rows.put(key, row);
                }
                double weight = p.getDoubleValue("weight");
                double amount = line.getDoubleValue("price") * weight;
                row.put("weight", Store.r3(row.getDoubleValue("weight") + weight));
                row.put("amount", Store.r2(row.getDoubleValue("amount") + amount));
                if (unpaid(order)) {
                    row.put("need_refund", Store.r2(row.getDoubleValue("need_refund") + amount));
                }
                if (!"70".equals(order.getString("status")) && !"90".equals(order.getString("status"))) {
                    row.put("un_billing_amount", Store.r2(row.getDoubleValue("un_billing_amount") + amount));
                }
                row.put("un_weight", Store.r3(row.getDoubleValue("un_weight") + line.getDoubleValue("can_pick_weight")));
            }
        }
        return rows;
    }

    private JSONObject statistic(Req r, String sumKey) {
        List<JSONObject> rows = new ArrayList<JSONObject>(byProduct(r, false).values());
        double weight = 0;
        double amount = 0;
        for (JSONObject row : rows) {
            weight += row.getDoubleValue("weight");
            amount += row.getDoubleValue("amount");
        }
        for (JSONObject row : rows) {
            row.put("percent", weight == 0 ? 0.0 : Store.r2(row.getDoubleValue("weight") * 100 / weight));
            row.put("total_weight", Store.r3(weight));
            row.put("total_amount", Store.r2(amount));
            row.put("type", buyer(r) ? "buyer" : "seller");
        }
        int limit = r.integer("record_limit", 0);
        JSONObject out = BackendServer.ok("ok");
        out.put("data", limit > 0 && rows.size() > limit ? rows.subList(0, limit) : rows);
        out.put(sumKey, "sum_weight".equals(sumKey) ? Store.r3(weight) : Store.r2(amount));
        out.put("data_type", "day");
        return out;
    }

    public JSONObject tradeStatistic(Req r) {
        return statistic(r, "sum_weight");
    }

    public JSONObject tradeRanking(Req r) {
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject row : byProduct(r, true).values()) {
            JSONObject rank = new JSONObject(true);
            rank.put("grade", row.getString("shop_sign"));
            rank.put("shop_sign", row.getString("shop_sign"));
            rank.put("purchase", row.getDoubleValue("weight"));
            rank.put("weight", row.getDoubleValue("weight"));
            rank.put("price", row.getDoubleValue("weight") == 0 ? 0.0 : Store.r2(row.getDoubleValue("amount") / row.getDoubleValue("weight")));
            rank.put("amount", row.getDoubleValue("amount"));
            data.add(rank);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    /** The last 7 days as chart points, from the orders placed on each day. */
    private List<JSONObject> lineData(Req r, String kind) {
        List<String> keys = periods("day");
        List<JSONObject> points = new ArrayList<JSONObject>();
        for (String key : keys) {
            double weight = 0, open = 0, amount = 0, openAmount = 0;
            for (JSONObject order : dealt(r)) {
                if (order.getString("order_time").startsWith(key)) {
                    weight += store.orderWeight(order);
                    amount += store.orderAmount(order);
                    for (JSONObject line : store.lines(order)) {
                        open += line.getDoubleValue("can_pick_weight");
                    }
                    openAmount += unpaid(order) ? store.orderAmount(order) : 0;
                }
            }
            JSONObject point = new JSONObject(true);
            point.put("date_time", key);
            if ("pick".equals(kind)) {
                point.put("total_weight", Store.r3(weight));
                point.put("un_weight", Store.r3(open));
            } else if ("billing".equals(kind)) {
                point.put("total_weight", Store.r3(weight));
                point.put("total_amount", Store.r2(amount));
                point.put("un_amount", Store.r2(openAmount));
                point.put("un_weight", Store.r3(open));
            } else {
                point.put("need_refund", Store.r2(amount));
                point.put("un_refund", Store.r2(openAmount));
            }
            points.add(point);
        }
        return points;
    }

    public JSONObject pickStatistic(Req r) {
        JSONObject out = statistic(r, "sum_weight");
        out.put("line_data", lineData(r, "pick"));
        return out;
    }

    public JSONObject billingStatistic(Req r) {
        JSONObject out = statistic(r, "sum_amount");
        out.put("line_data", lineData(r, "billing"));
        return out;
    }

    public JSONObject refundStatistic(Req r) {
        JSONObject out = statistic(r, "sum_amount");
        out.put("line_data", lineData(r, "refund"));
        return out;
    }

    // ---------------------------------------------------------------- risk

    private JSONObject riskRow(String title, List<JSONObject> orders) {
        double weight = 0;
        double amount = 0;
        String latest = "";
        for (JSONObject order : orders) {
            weight += store.orderWeight(order);
            amount += store.orderAmount(order);
            latest = order.getString("order_time").compareTo(latest) > 0 ? order.getString("order_time") : latest;
        }
        JSONObject row = new JSONObject(true);
        row.put("title", title);
        row.put("order_count", orders.size());
        row.put("total_weight", Store.r3(weight));
        row.put("total_amount", Store.r2(amount));
        row.put("risk_createdate", latest.isEmpty() ? Store.now() : latest);
        return row;
    }

    public JSONObject riskDetect(Req r) {
        List<JSONObject> unpaidOrders = new ArrayList<JSONObject>();
        List<JSONObject> unpicked = new ArrayList<JSONObject>();
        List<JSONObject> unbilled = new ArrayList<JSONObject>();
        for (JSONObject order : dealt(r)) {
            String status = order.getString("status");
            if ("10".equals(status)) {
                unpaidOrders.add(order);
            } else if ("30".equals(status)) {
                unpicked.add(order);
            } else if ("50".equals(status)) {
                unbilled.add(order);
            }
        }
        List<JSONObject> data = new ArrayList<JSONObject>();
        data.add(riskRow(buyer(r) ? "待付款" : "待回款", unpaidOrders));
        data.add(riskRow("待提货", unpicked));
        data.add(riskRow("待开票", unbilled));
        JSONObject out = BackendServer.ok("ok");
        out.put("company_name", store.companyName(r.company()));
        out.put("data", data);
        return out;
    }

    /** Unpaid sales orders by buyer (what the seller still has to collect). */
    public JSONObject riskCollection(Req r) {
        Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        for (JSONObject order : store.orders(r.company(), false)) {
            if (unpaid(order)) {
                String buyer = order.getString("buyer_company");
                JSONObject row = rows.get(buyer);
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("buyer_name", store.companyName(buyer));
                    row.put("name", store.companyName(buyer));
                    row.put("trading_object", store.companyName(buyer));
                    row.put("warehouse_name", "");
                    row.put("order_count", 0);
                    row.put("pack_count", 0);
                    row.put("total_amount", 0.0);
                    row.put("total_weight", 0.0);
                    rows.put(buyer, row);
                }
                row.put("order_count", row.getIntValue("order_count") + 1);
                row.put("pack_count", row.getIntValue("pack_count") + store.lines(order).size());
                row.put("total_amount", Store.r2(row.getDoubleValue("total_amount") + store.orderAmount(order)));
                row.put("total_weight", Store.r3(row.getDoubleValue("total_weight") + store.orderWeight(order)));
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", new ArrayList<JSONObject>(rows.values()));
        return out;
    }

    /** Paid but not yet picked packages by warehouse. */
    public JSONObject riskPick(Req r) {
        Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        for (JSONObject order : store.orders(r.company(), true)) {
            for (JSONObject line : store.lines(order)) {
                if ("30".equals(order.getString("status")) && line.getDoubleValue("can_pick_weight") > 0) {
                    JSONObject p = store.pkg(line.getString("pack_id"));
                    String code = p.getString("warehouse_code");
                    JSONObject row = rows.get(code);
                    if (row == null) {
                        row = new JSONObject(true);
                        row.put("warehouse_code", code);
                        row.put("warehouse_name", Store.str(store.warehouse(code), "warehouse_name"));
                        row.put("pack_count", 0);
                        row.put("total_weight", 0.0);
                        rows.put(code, row);
                    }
                    row.put("pack_count", row.getIntValue("pack_count") + 1);
                    row.put("total_weight", Store.r3(row.getDoubleValue("total_weight") + line.getDoubleValue("can_pick_weight")));
                }
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", new ArrayList<JSONObject>(rows.values()));
        return out;
    }

    /** Orders not yet invoiced, by trading partner. */
    public JSONObject riskBilling(Req r) {
        boolean buyer = buyer(r);
        Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        for (JSONObject order : dealt(r)) {
            String status = order.getString("status");
            if ("30".equals(status) || "50".equals(status)) {
                String partner = order.getString(buyer ? "provider_code" : "buyer_company");
                JSONObject row = rows.get(partner);
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("trading_object", store.companyName(partner));
                    row.put("order_count", 0);
                    row.put("total_amount", 0.0);
                    row.put("total_weight", 0.0);
                    rows.put(partner, row);
                }
                row.put("order_count", row.getIntValue("order_count") + 1);
                row.put("total_amount", Store.r2(row.getDoubleValue("total_amount") + store.orderAmount(order)));
                row.put("total_weight", Store.r3(row.getDoubleValue("total_weight") + store.orderWeight(order)));
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", new ArrayList<JSONObject>(rows.values()));
        return out;
    }
}
