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
import java.util.Arrays;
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
        return store.list("article_reads", String.valueOf(r.userId()));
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
        JSONArray ids = readIds(r);
        for (JSONObject article : store.all("articles")) {
            if (!ids.contains(article.getString("id"))) {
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
        List<JSONObject> notices = noticesOf(r, category);
        for (JSONObject message : notices) {
            JSONObject row = Store.pick(message, "id", "category_id", "content", "create_time", "order_id", "order_code",
                    "receiver_type", "type_id");
            row.put("is_read", read(r, message) ? 1 : 0);
            rows.add(row);
        }
        JSONObject out = BackendServer.page(BackendServer.ok("ok"), rows, r);
        for (JSONObject message : notices) {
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

    private static boolean paid(JSONObject order) {
        return Arrays.asList("30", "50", "70", "90", "99").contains(order.getString("status"));
    }

    private static boolean invoiced(JSONObject order) {
        return Arrays.asList("70", "90", "99").contains(order.getString("status"));
    }

    /** A paid order that was revoked afterwards: its money goes back to the buyer. */
    private static boolean refundDue(JSONObject order) {
        return "00".equals(order.getString("status")) && !Store.str(order, "pay_time").isEmpty();
    }

    private static double canPick(JSONObject line) {
        return line.getDoubleValue("can_pick_weight");
    }

    /**
     * What a report card counts of one order line: {due, still open}. Card 0 is picking (buyer) or
     * shipping (seller) by weight, 1 invoicing by amount, 2 refunds by amount.
     */
    private double[] measure(JSONObject order, JSONObject line, int card) {
        double weight = store.pkg(line.getString("pack_id")).getDoubleValue("weight");
        double amount = line.getDoubleValue("price") * weight;
        if (card == 0) {
            return paid(order) ? new double[]{weight, canPick(line)} : new double[]{0, 0};
        } else if (card == 1) {
            return paid(order) ? new double[]{amount, invoiced(order) ? 0 : amount} : new double[]{0, 0};
        }
        return refundDue(order) ? new double[]{amount, Store.str(order, "refund_time").isEmpty() ? amount : 0}
                : new double[]{0, 0};
    }

    /** The three cards of the report page: today's and this month's due and open figures, and all that is open. */
    public JSONObject homeReport(Req r) {
        String today = Store.day(0);
        String month = today.substring(0, 7);
        String[] titles = buyer(r) ? new String[]{"提货统计", "开票统计", "退款统计"}
                : new String[]{"发货统计", "开票统计", "退款统计"};
        List<JSONObject> data = new ArrayList<JSONObject>();
        List<JSONObject> orders = store.orders(r.company(), buyer(r));
        for (int card = 0; card < 3; card++) {
            double totalToday = 0, neverToday = 0, totalMonth = 0, neverMonth = 0, sum = 0;
            for (JSONObject order : orders) {
                String time = order.getString("order_time");
                for (JSONObject line : store.lines(order)) {
                    double[] m = measure(order, line, card);
                    sum += m[1];
                    if (time.startsWith(month)) {
                        totalMonth += m[0];
                        neverMonth += m[1];
                    }
                    if (time.startsWith(today)) {
                        totalToday += m[0];
                        neverToday += m[1];
                    }
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("title", titles[card]);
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

    /** The key of the day, week (its Monday) or month a "yyyy-MM-dd..." or "yyyy-MM" time falls in. */
    private static String periodKey(String time, String type) {
        if ("month".equals(type) || time.length() < 10) {
            return time.substring(0, 7);
        }
        String day = time.substring(0, 10);
        if (!"week".equals(type)) {
            return day;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1,
                Integer.parseInt(day.substring(8, 10)));
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Period keys, oldest first: the last 7 days, 6 weeks (by their Mondays) or 6 months. */
    private static List<String> periods(String type) {
        List<String> keys = new ArrayList<String>();
        int count = "day".equals(type) ? 7 : 6;
        for (int i = count - 1; i >= 0; i--) {
            Calendar calendar = Calendar.getInstance();
            if ("month".equals(type)) {
                calendar.add(Calendar.MONTH, -i);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, "week".equals(type) ? -7 * i : -i);
            }
            keys.add(periodKey(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()), type));
        }
        return keys;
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
            JSONObject row = rows.get(periodKey(order.getString("order_time"), type));
            if (row != null) {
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
        // Newest first: the app draws the list from its right end.
        List<JSONObject> data = new ArrayList<JSONObject>(rows.values());
        Collections.reverse(data);
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    /**
     * The orders dealt in the period of the request's "date": the day, week or month its
     * "data_type" names (without one, a "yyyy-MM" date is a month and a longer one a day).
     */
    private List<JSONObject> dealtIn(Req r) {
        String date = r.str("date");
        String type = r.str("data_type").isEmpty() ? (date.length() <= 7 ? "month" : "day") : r.str("data_type");
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (JSONObject order : dealt(r)) {
            if (date.length() >= 7 && periodKey(date, type).equals(periodKey(order.getString("order_time"), type))) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** Product rows (by product, or by grade within the chosen product) of the order lines the measure keeps. */
    private List<JSONObject> byProduct(List<JSONObject> orders, String productCode, boolean grades, int card) {
        Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
        for (JSONObject order : orders) {
            for (JSONObject line : store.lines(order)) {
                JSONObject p = store.pkg(line.getString("pack_id"));
                double[] m = card < 0 ? null : measure(order, line, card);
                if (!p.getString("product_code").startsWith(productCode) || m != null && m[0] == 0) {
                    continue;
                }
                String key = grades ? p.getString("shop_sign") : card == 2 ? "refund" : p.getString("product_code");
                JSONObject row = rows.get(key);
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("product_code", p.getString("product_code"));
                    row.put("product_name", p.getString("product_name"));
                    row.put("shop_sign", p.getString("shop_sign"));
                    row.put("type", card == 2 ? "撤单退款" : "");
                    row.put("weight", 0.0);
                    row.put("amount", 0.0);
                    rows.put(key, row);
                }
                double weight = p.getDoubleValue("weight");
                row.put("weight", Store.r3(row.getDoubleValue("weight") + weight));
                row.put("amount", Store.r2(row.getDoubleValue("amount") + line.getDoubleValue("price") * weight));
            }
        }
        return new ArrayList<JSONObject>(rows.values());
    }

    /** The rows with their share (a fraction) of the total weight, or of the amount, and that total under sumKey. */
    private static JSONObject shares(List<JSONObject> rows, String sumKey, boolean byAmount) {
        double total = 0;
        for (JSONObject row : rows) {
            total += row.getDoubleValue(byAmount ? "amount" : "weight");
        }
        for (JSONObject row : rows) {
            row.put("percent", total == 0 ? 0.0 : Math.round(row.getDoubleValue(byAmount ? "amount" : "weight") * 10000 / total) / 10000.0);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.getDoubleValue("percent"), a.getDoubleValue("percent"));
            }
        });
        JSONObject out = BackendServer.ok("ok");
        out.put("data", rows);
        out.put(sumKey, byAmount ? Store.r2(total) : Store.r3(total));
        out.put("data_type", "day");
        return out;
    }

    /** The products traded in the chosen period, largest share first (at most record_limit). */
    public JSONObject tradeStatistic(Req r) {
        JSONObject out = shares(byProduct(dealtIn(r), "", false, -1), "sum_weight", false);
        int limit = r.integer("record_limit", 0);
        List<?> rows = (List<?>) out.get("data");
        if (limit > 0 && rows.size() > limit) {
            out.put("data", new ArrayList<Object>(rows.subList(0, limit)));
        }
        return out;
    }

    /** The grades traded in the chosen period (of one product when product_code is given), most tons first. */
    public JSONObject tradeRanking(Req r) {
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject row : shares(byProduct(dealtIn(r), r.str("product_code"), true, -1), "sum", false).getJSONArray("data").toJavaList(JSONObject.class)) {
            data.add(Store.pick(row, "shop_sign", "weight", "amount"));
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    /** A detail page of a card over the last 7 days: its products, and per day what was due and what is still open. */
    private JSONObject detail(Req r, int card, String sumKey) {
        List<String> days = periods("day");
        List<JSONObject> orders = new ArrayList<JSONObject>();
        List<JSONObject> points = new ArrayList<JSONObject>();
        List<JSONObject> companyOrders = store.orders(r.company(), buyer(r));
        for (String day : days) {
            double due = 0, open = 0;
            for (JSONObject order : companyOrders) {
                if (order.getString("order_time").startsWith(day)) {
                    orders.add(order);
                    for (JSONObject line : store.lines(order)) {
                        double[] m = measure(order, line, card);
                        due += m[0];
                        open += m[1];
                    }
                }
            }
            JSONObject point = new JSONObject(true);
            point.put("date_time", day);
            if (card == 0) {
                point.put("total_weight", Store.r3(due));
                point.put("un_weight", Store.r3(open));
            } else if (card == 1) {
                point.put("total_amount", Store.r2(due));
                point.put("un_amount", Store.r2(open));
            } else {
                point.put("need_refund", Store.r2(due));
                point.put("un_refund", Store.r2(open));
            }
            points.add(point);
        }
        Collections.reverse(points);
        JSONObject out = shares(byProduct(orders, "", false, card), sumKey, card != 0);
        out.put("line_data", points);
        return out;
    }

    public JSONObject pickStatistic(Req r) {
        return detail(r, 0, "sum_weight");
    }

    public JSONObject billingStatistic(Req r) {
        return detail(r, 1, "sum_amount");
    }

    public JSONObject refundStatistic(Req r) {
        return detail(r, 2, "sum_amount");
    }

    // ---------------------------------------------------------------- risk

    private JSONObject riskRow(String title, List<JSONObject> orders, boolean openWeight) {
        double weight = 0;
        double amount = 0;
        String latest = "";
        for (JSONObject order : orders) {
            for (JSONObject line : store.lines(order)) {
                weight += openWeight ? canPick(line) : store.pkg(line.getString("pack_id")).getDoubleValue("weight");
            }
            amount += store.orderAmount(order);
            latest = order.getString("order_time").compareTo(latest) > 0 ? order.getString("order_time") : latest;
        }
        JSONObject row = new JSONObject(true);
        row.put("title", title);
        row.put("order_count", orders.size());
        row.put("total_weight", Store.r3(weight));
        row.put("total_amount", Store.r2(amount));
        row.put("risk_createdate", (latest.isEmpty() ? Store.day(0) : latest).substring(0, 10));
        return row;
    }

    /**
     * The two checks of a role, in the order of the app's rows: a buyer's goods still to pick and
     * orders not invoiced, a seller's money still to collect and orders not invoiced.
     */
    public JSONObject riskDetect(Req r) {
        List<JSONObject> first = new ArrayList<JSONObject>();
        List<JSONObject> unbilled = new ArrayList<JSONObject>();
        for (JSONObject order : dealt(r)) {
            String status = order.getString("status");
            if (buyer(r) ? "30".equals(status) : unpaid(order)) {
                first.add(order);
            }
            if ("30".equals(status) || "50".equals(status)) {
                unbilled.add(order);
            }
        }
        List<JSONObject> data = new ArrayList<JSONObject>();
        data.add(riskRow(buyer(r) ? "待提货" : "待收款", first, buyer(r)));
        data.add(riskRow("待开单", unbilled, false));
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
                        row.put("warehouse_name", store.warehouseName(code));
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
