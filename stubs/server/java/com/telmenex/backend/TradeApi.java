/*
 * Part of the backend replacement for the app's trading server (see BackendServer): trading. The
 * cart (grouped by seller, sold packages in a lapsed group), price negotiation (group number with
 * the weighted average list price per ton, then an order at the offered price per ton, which the
 * seller takes from 97% of that average up to the average), contracts, purchase and sales order lists and details, revoke /
 * approve / delay / price change, the order status names, and payment: balance (ZYK) and points
 * (JF) pay orders, fees, service fees and penalties at once; an outside payment (Alipay, ZFB) is
 * handed a stand-in query string and leaves everything unpaid: the result the app posts back for
 * it is kept with the payment, and only Alipay's success code "9000" is answered as "being
 * confirmed" (status -1), any other code as not paid.
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TradeApi {
    private final Store store;
    /** Code -> purchase-side name, and code -> sales-side name (the app groups codes by name). */
    static final Map<String, String> PURCHASE_STATUS = new LinkedHashMap<String, String>();
    static final Map<String, String> SALES_STATUS = new LinkedHashMap<String, String>();

    static {
        String[][] names = {{"00", "已撤销", "已撤销"}, {"01", "已违约", "已违约"}, {"05", "待结算", "待生效"},
                {"06", "待审核", "待生效"}, {"08", "待审核", "待生效"}, {"09", "待确认", "待生效"}, {"10", "待付款", "待生效"},
                {"30", "待提货", "待交割"}, {"50", "已提货", "待交票"}, {"70", "已开票", "待交票"}, {"90", "已结案", "已结案"},
                {"99", "已结案", "已结案"}};
        for (String[] row : names) {
            PURCHASE_STATUS.put(row[0], row[1]);
            SALES_STATUS.put(row[0], row[2]);
        }
        SALES_STATUS.put("309", "待交割");
    }

    TradeApi(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- cart

    private List<JSONObject> cartOf(Req r) {
        return store.where("cart", "user_id", r.userId());
    }

    public JSONObject cart(Req r) {
        Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
        List<JSONObject> items = cartOf(r);
        for (JSONObject item : items) {
            JSONObject p = store.pkg(item.getString("pack_id"));
            boolean onSale = "onsale".equals(p.getString("status"));
            String key = onSale ? p.getString("provider_code") : "";
            JSONObject group = groups.get(key);
            if (group == null) {
                group = new JSONObject(true);
                group.put("provider_code", key);
                group.put("provider_name", onSale ? store.companyName(key) : "已失效资源");
                group.put("can_create_contract", onSale ? 1 : 0);
                group.put("total_weight", 0.0);
                group.put("total_piece", 0);
                group.put("total_money", 0.0);
                group.put("count", 0);
                group.put("package", new JSONArray());
                groups.put(key, group);
            }
            JSONObject view = Store.pick(p, "weight", "price", "manufacturer", "shop_sign", "product_name",
                    "res_status", "has_zhibaoshu", "spec", "can_bargaining", "provider_code", "jewel_status");
            view.put("id", item.getString("id"));
            view.put("pack_id", p.getString("id"));
            view.put("has_pic", CatalogApi.hasPic(p) ? 1 : 0);
            view.put("provider_name", store.companyName(p.getString("provider_code")));
            view.put("piece", p.getIntValue("pieces"));
            view.put("pack_pic_name_s", CatalogApi.firstPic(p));
            view.put("cart_type", item.getIntValue("cart_type"));
            view.put("is_virtual", item.getIntValue("is_virtual"));
            view.put("product_type_name", p.getString("product_name"));
            double amount = Store.r2(p.getDoubleValue("price") * p.getDoubleValue("weight"));
            view.put("amount", amount);
            view.put("status", onSale ? 0 : 1);
            group.getJSONArray("package").add(view);
            group.put("total_weight", Store.r3(group.getDoubleValue("total_weight") + p.getDoubleValue("weight")));
            group.put("total_piece", group.getIntValue("total_piece") + p.getIntValue("pieces"));
            group.put("total_money", Store.r2(group.getDoubleValue("total_money") + amount));
            group.put("count", group.getIntValue("count") + 1);
        }
        JSONObject lapsed = groups.remove("");
        List<JSONObject> data = new ArrayList<JSONObject>(groups.values());
        if (lapsed != null) {
            data.add(lapsed);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("shopping_count", items.size());
        out.put("create_contract_message", "");
        out.put("disable_create_contract", 0);
        out.put("data", data);
        return out;
    }

    public JSONObject addToCart(Req r) {
        JSONObject p = store.get("packages", "id", r.need("pack_id", "缺少资源"), "资源不存在");
        if (!"onsale".equals(p.getString("status"))) {
            throw BackendServer.failure("该资源已售出");
        }
        if (p.getString("provider_code").equals(r.company())) {
            throw BackendServer.failure("不能购买自己的资源");
        }
        for (JSONObject item : cartOf(r)) {
            if (p.getString("id").equals(item.getString("pack_id"))) {
                throw BackendServer.failure("该资源已在购物车中");
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("id", String.valueOf(store.nextId("cart", "id", 100)));
        item.put("user_id", r.userId());
        item.put("pack_id", p.getString("id"));
        item.put("provider_code", p.getString("provider_code"));
        item.put("price", r.number("price", p.getDoubleValue("price")));
        item.put("cart_type", 1);
        item.put("is_virtual", 0);
        item.put("time", Store.now());
        store.insert("cart", item);
        return BackendServer.ok("加入购物车成功");
    }

    public JSONObject removeFromCart(Req r) {
        List<String> ids = Store.split(r.str("ids"));
        boolean all = r.integer("deleteAll", 0) == 1;
        int removed = 0;
        for (JSONObject item : cartOf(r)) {
            if (all || ids.contains(item.getString("id"))) {
                store.remove("cart", item);
                removed++;
            }
        }
        if (removed == 0) {
            throw BackendServer.failure("请选择要删除的资源");
        }
        // The app reloads the cart on this exact text only.
        return BackendServer.ok("删除成功！");
    }

    private void dropFromCart(Req r, List<JSONObject> packages) {
        for (JSONObject item : cartOf(r)) {
            for (JSONObject p : packages) {
                if (p.getString("id").equals(item.getString("pack_id"))) {
                    store.remove("cart", item);
                }
            }
        }
    }

    // ---------------------------------------------------------------- negotiation and order creation

    /** The on-sale packages of the given ids from this seller; the rest count as invalid. */
    private List<JSONObject> valid(String packIds, String provider) {
        List<JSONObject> packages = new ArrayList<JSONObject>();
        for (String id : Store.split(packIds)) {
            JSONObject p = store.pkg(id);
            if (p != null && "onsale".equals(p.getString("status")) && p.getString("provider_code").equals(provider)) {
                packages.add(p);
            }
        }
        return packages;
    }

    private static double listTotal(List<JSONObject> packages) {
        double sum = 0;
        for (JSONObject p : packages) {
            sum += p.getDoubleValue("price") * p.getDoubleValue("weight");
        }
        return Store.r2(sum);
    }

    /** The list prices per ton averaged by weight (the chat compares the offer per ton with it). */
    private static double weightedPrice(List<JSONObject> packages) {
        double weight = 0;
        for (JSONObject p : packages) {
            weight += p.getDoubleValue("weight");
        }
        return weight == 0 ? 0 : Store.r2(listTotal(packages) / weight);
    }

    public JSONObject groupNumber(Req r) {
        String provider = r.need("provider_code", "缺少卖家");
        List<JSONObject> packages = valid(r.str("pack_ids"), provider);
        if (packages.isEmpty()) {
            throw BackendServer.failure("所选资源已失效");
        }
        List<String> ids = new ArrayList<String>();
        for (JSONObject p : packages) {
            ids.add(p.getString("id"));
        }
        JSONObject group = new JSONObject(true);
        group.put("group_num", "G" + store.nextId("negotiations", "group_num", 5000));
        group.put("user_id", r.userId());
        group.put("provider_code", provider);
        group.put("pack_ids", Store.join(ids));
        group.put("price_sum", listTotal(packages));
        group.put("used", 0);
        store.insert("negotiations", group);
        JSONObject out = BackendServer.ok("ok");
        out.put("group_num", group.getString("group_num"));
        out.put("weighted_price", weightedPrice(packages));
        return out;
    }

    public JSONObject createOrder(Req r) {
        JSONObject group = store.get("negotiations", "group_num", r.need("group_num", "缺少议价组"), "议价组不存在");
        if (group.getIntValue("user_id") != r.userId() || group.getIntValue("used") == 1) {
            throw BackendServer.failure("议价已失效");
        }
        List<JSONObject> packages = valid(group.getString("pack_ids"), group.getString("provider_code"));
        if (packages.isEmpty()) {
            throw BackendServer.failure("所选资源已失效");
        }
        double list = weightedPrice(packages);
        double offer = r.number("str_price", 0);
        if (offer <= 0 || offer > list) {
            throw BackendServer.failure("报价无效");
        }
        if (offer < list * 0.97) {
            throw BackendServer.failure("卖家未接受该报价");
        }
        group.put("used", 1);
        int invalid = Store.split(group.getString("pack_ids")).size() - packages.size();
        return created(makeOrder(r, group.getString("provider_code"), packages, offer / list, 0), invalid);
    }

    public JSONObject createContract(Req r) {
        String provider = r.need("provider_code", "缺少卖家");
        List<String> ids = Store.split(r.str("pack_ids"));
        List<JSONObject> packages = valid(r.str("pack_ids"), provider);
        if (packages.isEmpty()) {
            throw BackendServer.failure("所选资源已失效");
        }
        return created(makeOrder(r, provider, packages, 1.0, r.integer("is_virtual", 0)), ids.size() - packages.size());
    }

    private JSONObject created(JSONObject order, int invalid) {
        JSONObject out = BackendServer.ok("订单已生成");
        out.put("order_code", order.getString("order_code"));
        out.put("order_id", order.getString("order_id"));
        out.put("invalid_count", invalid);
        out.put("end_pay_time", order.getString("end_pay_date") + " 23:59:59");
        out.put("can_pay", 1);
        return out;
    }

    private JSONObject makeOrder(Req r, String provider, List<JSONObject> packages, double factor, int virtual) {
        int id = store.nextId("orders", "order_id", 900000);
        JSONObject order = new JSONObject(true);
        order.put("order_id", String.valueOf(id));
        order.put("order_code", "DD" + new SimpleDateFormat("yyMM").format(new Date()) + String.format("%06d", id % 1000000));
        order.put("buyer_company", r.company());
        order.put("buyer_user", r.user.getString("user_name"));
        order.put("provider_code", provider);
        order.put("status", "10");
        order.put("order_time", Store.now());
        order.put("end_pay_date", Store.day(3));
        order.put("pay_time", "");
        order.put("revoke_by", "");
        order.put("delay_flag", 0);
        order.put("is_virtual", virtual);
        order.put("invoice_code", "");
        order.put("invoice_name", "");
        JSONArray lines = new JSONArray();
        for (int i = 0; i < packages.size(); i++) {
            JSONObject p = packages.get(i);
            JSONObject line = new JSONObject(true);
            line.put("id", id + "0" + (i + 1));
            line.put("pack_id", p.getString("id"));
            line.put("price", Store.r2(p.getDoubleValue("price") * factor));
            line.put("old_discounted_price", p.getDoubleValue("price"));
            line.put("can_pick_pieces", p.getIntValue("pieces"));
            line.put("can_pick_weight", p.getDoubleValue("weight"));
            lines.add(line);
            p.put("status", "sold");
        }
        order.put("lines", lines);
        store.insert("orders", order);
        dropFromCart(r, packages);
        store.notice(r.company(), 2, "21", "您的订单" + order.getString("order_code") + "已生成，请在付款截止日前完成付款。", order, "buyer");
        store.notice(provider, 2, "21", "买家已对您的资源下单，订单号" + order.getString("order_code") + "。", order, "seller");
        return order;
    }

    // ---------------------------------------------------------------- order views

    private String buyerView(JSONObject order, Req r) {
        if (r.company().equals(order.getString("buyer_company"))) {
            return "buyer";
        }
        if (r.company().equals(order.getString("provider_code"))) {
            return "seller";
        }
        throw BackendServer.failure("订单不存在");
    }

    private boolean paid(JSONObject order) {
        return !Store.str(order, "pay_time").isEmpty() && !"00".equals(order.getString("status"));
    }

    private JSONObject orderView(JSONObject o, boolean buyer) {
        String status = o.getString("status");
        String revokeBy = Store.str(o, "revoke_by");
        String me = buyer ? "buyer" : "seller";
        double amount = store.orderAmount(o);
        JSONObject v = new JSONObject(true);
        v.put("order_id", o.getString("order_id"));
        v.put("order_code", o.getString("order_code"));
        v.put("pur_order_code", o.getString("order_code"));
        v.put("seg_no", "");
        v.put("buyer_name", store.companyName(o.getString("buyer_company")));
        v.put("provider_name", store.companyName(o.getString("provider_code")));
        v.put("order_time", o.getString("order_time"));
        v.put("pay_time", Store.str(o, "pay_time"));
        v.put("product_type_name", store.orderProductName(o));
        v.put("piece", store.orderPieces(o));
        v.put("pieces", store.orderPieces(o));
        v.put("weight", store.orderWeight(o));
        v.put("amount", amount);
        v.put("status", status);
        v.put("order_status", status);
        v.put("status_desc", buyer ? PURCHASE_STATUS.get(status) : SALES_STATUS.get(status));
        v.put("seller_order_type", "1");
        v.put("order_tags", new int[0]);
        // The app shows its revoke button on revoke_apply_flag and its approve button on
        // revoke_approve_flag: 1 while this side may apply, or may approve the other side's request.
        v.put("revoke_apply_flag", "10".equals(status) && revokeBy.isEmpty() ? 1 : 0);
        v.put("revoke_approve_flag", "10".equals(status) && !revokeBy.isEmpty() && !me.equals(revokeBy) ? 1 : 0);
        v.put("total_presettle_amount", amount);
        v.put("pay_flag", buyer && "10".equals(status) && revokeBy.isEmpty() ? 1 : 0);
        v.put("order_end_pay_date", o.getString("end_pay_date"));
        v.put("end_pay_date", o.getString("end_pay_date"));
        v.put("margin_amount", 0.0);
        v.put("assigned_amount", paid(o) ? amount : 0.0);
        v.put("received_paymentamount", paid(o) ? amount : 0.0);
        v.put("paymentamount", paid(o) ? amount : 0.0);
        v.put("subtotalamt", amount);
        v.put("invoice_code", Store.str(o, "invoice_code"));
        v.put("invoice_name", Store.str(o, "invoice_name"));
        v.put("extension_pay_status", o.getIntValue("delay_flag"));
        v.put("delay_flag", !buyer && "10".equals(status) && o.getIntValue("delay_flag") == 0 ? 1 : 0);
        return v;
    }

    private List<JSONObject> orderList(Req r, boolean buyer) {
        List<String> statuses = Store.split(r.str("order_status"));
        String query = r.str("complex_query");
        String since = r.str("start_date_time");
        List<JSONObject> orders = store.orders(r.company(), buyer);
        Collections.sort(orders, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("order_time").compareTo(a.getString("order_time"));
            }
        });
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject o : orders) {
            JSONObject v = orderView(o, buyer);
            double weight = v.getDoubleValue("weight");
            String text = v.getString("order_code") + v.getString("product_type_name") + v.getString("provider_name")
                    + v.getString("buyer_name");
            if ((statuses.isEmpty() || statuses.contains(o.getString("status")))
                    && (query.isEmpty() || text.contains(query))
                    && (since.isEmpty() || o.getString("order_time").compareTo(since) >= 0)
                    && weight >= r.number("start_weight", 0) && weight <= r.number("end_weight", Double.MAX_VALUE)
                    && thicknessIn(o, r.number("spec1", 0), r.number("spec2", Double.MAX_VALUE))) {
                rows.add(v);
            }
        }
        return rows;
    }

    private boolean thicknessIn(JSONObject order, double min, double max) {
        for (JSONObject line : store.lines(order)) {
            double thickness = store.pkg(line.getString("pack_id")).getDoubleValue("thickness");
            if (thickness >= min && thickness <= max) {
                return true;
            }
        }
        return false;
    }

    public JSONObject purchaseOrders(Req r) {
        return BackendServer.page(BackendServer.ok("ok"), orderList(r, true), r);
    }

    public JSONObject sellerOrders(Req r) {
        return BackendServer.page(BackendServer.ok("ok"), orderList(r, false), r);
    }

    private JSONObject detail(Req r, boolean buyer) {
        JSONObject o = order(r);
        if (!buyerView(o, r).equals(buyer ? "buyer" : "seller")) {
            throw BackendServer.failure("订单不存在");
        }
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject line : store.lines(o)) {
            JSONObject p = store.pkg(line.getString("pack_id"));
            JSONObject row = Store.pick(p, "warehouse_code", "spec", "weight", "product_name", "pack_code",
                    "res_status", "shop_sign", "manufacturer", "factory_res_code");
            row.put("warehouse_name", store.warehouseName(p.getString("warehouse_code")));
            // Unit prices as the detail rows show them: price is the price at ordering (struck
            // through once changed), money the price now, old_discounted_price the cut between them.
            double price = line.getDoubleValue("price");
            double ordered = line.getDoubleValue("old_discounted_price");
            row.put("id", line.getString("id"));
            row.put("price", ordered);
            row.put("uploadprice", price);
            row.put("old_discounted_price", Store.r2(ordered - price));
            row.put("money", price);
            row.put("pay_time", Store.str(o, "pay_time"));
            data.add(row);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("head", orderView(o, buyer));
        out.put("data", data);
        return out;
    }

    public JSONObject purchaseOrderDetail(Req r) {
        return detail(r, true);
    }

    public JSONObject sellerOrderDetail(Req r) {
        return detail(r, false);
    }

    // ---------------------------------------------------------------- order actions

    private JSONObject order(Req r) {
        return store.get("orders", "order_id", r.need("order_id", "缺少订单"), "订单不存在");
    }

    public JSONObject applyRevoke(Req r) {
        JSONObject o = order(r);
        String side = buyerView(o, r);
        if (!side.equals(r.integer("revoke_type", 1) == 2 ? "seller" : "buyer")) {
            throw BackendServer.failure("无权撤销该订单");
        }
        if (!"10".equals(o.getString("status"))) {
            throw BackendServer.failure("当前状态不能撤销");
        }
        if (!Store.str(o, "revoke_by").isEmpty()) {
            throw BackendServer.failure("已申请撤销");
        }
        o.put("revoke_by", side);
        String other = "buyer".equals(side) ? o.getString("provider_code") : o.getString("buyer_company");
        store.notice(other, 2, "22", "对方申请撤销订单" + o.getString("order_code") + "，请处理。", o,
                "buyer".equals(side) ? "seller" : "buyer");
        return BackendServer.ok("撤销申请已提交");
    }

    public JSONObject approveRevoke(Req r) {
        JSONObject o = order(r);
        String side = buyerView(o, r);
        String revokeBy = Store.str(o, "revoke_by");
        if (revokeBy.isEmpty() || revokeBy.equals(side) || !"10".equals(o.getString("status"))) {
            throw BackendServer.failure("没有待同意的撤销申请");
        }
        o.put("status", "00");
        o.put("revoke_by", "");
        for (JSONObject line : store.lines(o)) {
            store.pkg(line.getString("pack_id")).put("status", "onsale");
        }
        String other = "buyer".equals(side) ? o.getString("provider_code") : o.getString("buyer_company");
        store.notice(other, 2, "22", "订单" + o.getString("order_code") + "已撤销。", o, "buyer".equals(side) ? "seller" : "buyer");
        return BackendServer.ok("订单已撤销");
    }

    public JSONObject delayOrder(Req r) {
        JSONObject o = order(r);
        if (!"seller".equals(buyerView(o, r)) || !"10".equals(o.getString("status")) || o.getIntValue("delay_flag") == 1) {
            throw BackendServer.failure("该订单不能延期");
        }
        String date = r.need("end_pay_date", "请选择付款截止日期");
        if (date.compareTo(o.getString("end_pay_date")) <= 0) {
            throw BackendServer.failure("延期日期须晚于原付款截止日期");
        }
        o.put("end_pay_date", date.length() > 10 ? date.substring(0, 10) : date);
        o.put("delay_flag", 1);
        store.notice(o.getString("buyer_company"), 3, "31", "订单" + o.getString("order_code") + "付款截止日期已延至" + date + "。", o, "buyer");
        return BackendServer.ok("已延期");
    }

    public JSONObject changeOrderPrice(Req r) {
        JSONObject o = order(r);
        if (!"seller".equals(buyerView(o, r)) || !"10".equals(o.getString("status"))) {
            throw BackendServer.failure("该订单不能改价");
        }
        double price = r.number("discount_price", 0);
        if (price <= 0) {
            throw BackendServer.failure("请输入正确的价格");
        }
        for (JSONObject line : store.lines(o)) {
            if (line.getString("id").equals(r.str("id"))) {
                line.put("price", Store.r2(price));
                return BackendServer.ok("改价成功");
            }
        }
        throw BackendServer.failure("订单明细不存在");
    }

    public JSONObject orderStatus(Req r) {
        JSONObject out = BackendServer.ok("ok");
        out.put("purchaseOrderStatus", PURCHASE_STATUS);
        out.put("salesOrderStatus", SALES_STATUS);
        return out;
    }

    // ---------------------------------------------------------------- payment

    /** What can be paid for a pay type: C41 warehouse fees, C23 penalties, "" service fees, else orders. */
    private String table(String payType) {
        if ("C41".equals(payType)) {
            return "fees";
        }
        if ("C23".equals(payType)) {
            return "penalties";
        }
        return payType.isEmpty() ? "service_fees" : "orders";
    }

    /** The key of an item's code: order_code for orders and service fees, else id. */
    private static String codeKey(String table) {
        return "orders".equals(table) || "service_fees".equals(table) ? "order_code" : "id";
    }

    private String code(String table, JSONObject item) {
        return item.getString(codeKey(table));
    }

    private double amount(String table, JSONObject item) {
        if ("orders".equals(table)) {
            return store.orderAmount(item);
        }
        if ("fees".equals(table)) {
            return FeeApi.feeAmount(item);
        }
        return item.getDoubleValue("amount");
    }

    private String describe(String table, JSONObject item) {
        if ("orders".equals(table)) {
            return "货款" + item.getString("order_code");
        }
        if ("fees".equals(table)) {
            return "仓储费" + item.getString("print_batch_code");
        }
        return ("penalties".equals(table) ? "违约金" : "服务费") + item.getString("order_code");
    }

    private boolean payable(String table, JSONObject item, Req r) {
        if ("orders".equals(table)) {
            return r.company().equals(item.getString("buyer_company")) && "10".equals(item.getString("status"))
                    && Store.str(item, "revoke_by").isEmpty();
        }
        if (!r.company().equals("fees".equals(table) ? FeeApi.payer(item) : item.getString("company_code"))) {
            return false;
        }
        if ("fees".equals(table)) {
            return FeeApi.payable(item);
        }
        if ("penalties".equals(table)) {
            return item.getIntValue("paid") == 0;
        }
        return item.getIntValue("status") == 10;
    }

    /** The unpaid items named by ids (ids in apply-pay-data) or by codes (pay-fee). */
    private List<JSONObject> items(Req r, String table, List<String> keys, boolean byCode) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        String idKey = "orders".equals(table) || "service_fees".equals(table) ? "order_id" : "id";
        for (String key : keys) {
            // The last row of that code: paying a seed order can repeat a seed service fee's code.
            List<JSONObject> rows = store.where(table, byCode ? codeKey(table) : idKey, key);
            JSONObject item = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            if (item == null) {
                throw BackendServer.failure("款项不存在：" + key);
            }
            if (!payable(table, item, r)) {
                throw BackendServer.failure("款项无需支付：" + key);
            }
            items.add(item);
        }
        if (items.isEmpty()) {
            throw BackendServer.failure("请选择要支付的款项");
        }
        return items;
    }

    public JSONObject applyPayData(Req r) {
        String payType = r.str("payType");
        String table = table(payType);
        List<JSONObject> items = items(r, table, Store.split(r.str("ids")), false);
        List<String> codes = new ArrayList<String>();
        List<String> descs = new ArrayList<String>();
        double total = 0;
        for (JSONObject item : items) {
            codes.add(code(table, item));
            descs.add(describe(table, item));
            total += amount(table, item);
        }
        String payee = "orders".equals(table) ? store.companyName(items.get(0).getString("provider_code")) : "平台";
        JSONObject channels = new JSONObject(true);
        channels.put("ZYK", 1);
        channels.put("JF", 1);
        channels.put("ZFB", 1);
        JSONObject out = BackendServer.ok("ok");
        out.put("ids", r.str("ids"));
        out.put("orderCode", codes.get(0));
        out.put("orderCodes", Store.join(codes));
        out.put("orderDesc", descs.get(0));
        out.put("orderDescs", Store.join(descs));
        out.put("totalAmount", Store.r2(total));
        out.put("payeeName", payee);
        out.put("encryptApplicationId", "APP" + payType + "-" + Store.join(codes).hashCode());
        out.put("segNo", "");
        out.put("payChannels", channels);
        return out;
    }

    public JSONObject amountAndPoints(Req r) {
        JSONObject company = store.company(r.company());
        JSONObject out = BackendServer.ok("ok");
        double balance = company.getDoubleValue("balance");
        out.put("balanceAmount", balance);
        out.put("points", r.user.getIntValue("points"));
        out.put("entityName", Store.str(company, "company_name"));
        out.put("shortName", Store.str(company, "short_name"));
        out.put("taxNum", Store.str(company, "tax_num"));
        out.put("invoiceBankName", Store.str(company, "invoice_bank_name"));
        out.put("invoiceBankAccount", Store.str(company, "invoice_bank_account"));
        return out;
    }

    public JSONObject payFee(Req r) {
        String payType = r.str("payType");
        String table = table(payType);
        List<JSONObject> items = items(r, table, Store.split(r.str("orderCodes")), true);
        double total = 0;
        for (JSONObject item : items) {
            total += amount(table, item);
        }
        total = Store.r2(total);
        String channel = r.str("channelCode");
        String command = "CMD" + System.currentTimeMillis();
        JSONObject out = BackendServer.ok("支付成功");
        out.put("orderCodes", r.str("orderCodes"));
        out.put("totalAmount", total);
        out.put("outTradeNo", command);
        out.put("commandNo", command);
        out.put("appId", "");
        out.put("sellerId", "");
        out.put("queryString", "");
        if ("ZFB".equals(channel)) {
            // Outside payment: a stand-in order string for the Alipay SDK; nothing is paid here.
            out.put("message", "请在支付宝中完成支付");
            out.put("queryString", "app_id=stand-in&out_trade_no=" + command + "&total_amount=" + total);
            JSONObject payment = new JSONObject(true);
            payment.put("command_no", command);
            payment.put("user_id", r.userId());
            payment.put("order_codes", r.str("orderCodes"));
            payment.put("pay_type", payType);
            payment.put("total_amount", total);
            payment.put("result_status", "");
            store.insert("payments", payment);
            return out;
        }
        if (!"ZYK".equals(channel) && !"JF".equals(channel)) {
            throw BackendServer.failure("暂不支持该支付方式");
        }
        // The app's pay key can't encrypt, so payPassword comes as "": a set pay password is enough.
        if (Store.str(r.user, "pay_password").isEmpty()) {
            throw BackendServer.failure("请先设置支付密码");
        }
        if ("ZYK".equals(channel)) {
            JSONObject company = store.company(r.company());
            if (company.getDoubleValue("balance") < total) {
                throw BackendServer.failure("余额不足");
            }
            company.put("balance", Store.r2(company.getDoubleValue("balance") - total));
        } else {
            int points = (int) Math.ceil(total);
            if (r.user.getIntValue("points") < points) {
                throw BackendServer.failure("积分不足");
            }
            r.user.put("points", r.user.getIntValue("points") - points);
        }
        for (JSONObject item : items) {
            markPaid(table, item, channel);
        }
        return out;
    }

    private void markPaid(String table, JSONObject item, String channel) {
        if ("orders".equals(table)) {
            double amount = store.orderAmount(item);
            item.put("status", "30");
            item.put("pay_time", Store.now());
            item.put("pay_channel", channel);
            JSONObject seller = store.company(item.getString("provider_code"));
            seller.put("balance", Store.r2(seller.getDoubleValue("balance") + amount));
            JSONObject fee = new JSONObject(true);
            int id = store.nextId("service_fees", "order_id", 800000);
            fee.put("order_id", id);
            fee.put("order_code", "FW" + item.getString("order_code").substring(2));
            fee.put("company_code", item.getString("buyer_company"));
            fee.put("status", 10);
            List<JSONObject> lines = store.lines(item);
            JSONObject first = store.pkg(lines.get(0).getString("pack_id"));
            fee.put("product_type_name", first.getString("product_name"));
            fee.put("product_type_code", first.getString("product_code"));
            fee.put("create_time", Store.now());
            fee.put("amount", Store.r2(store.orderWeight(item) * 2));
            fee.put("weight", store.orderWeight(item));
            fee.put("invoice_no", "");
            fee.put("fee_type_desc", "交易服务费");
            store.insert("service_fees", fee);
            store.notice(fee.getString("company_code"), 3, "33", "交易服务费" + fee.getString("order_code") + "待付款，请及时支付。", fee, "buyer");
            store.notice(item.getString("buyer_company"), 3, "31", "订单" + item.getString("order_code") + "已支付成功，可安排提货。", item, "buyer");
            store.notice(item.getString("provider_code"), 3, "24", "订单" + item.getString("order_code") + "买家已付款。", item, "seller");
        } else if ("fees".equals(table)) {
            item.put("storage_status", "30");
        } else if ("penalties".equals(table)) {
            item.put("paid", 1);
            item.put("status", "已支付");
        } else {
            item.put("status", 20);
        }
    }

    public JSONObject alipayResult(Req r) {
        JSONObject payment = store.find("payments", "command_no", r.str("commandNo"));
        if (payment == null || payment.getIntValue("user_id") != r.userId()) {
            throw BackendServer.failure("支付流水不存在");
        }
        payment.put("result_status", r.str("resultStatus"));
        payment.put("result", r.str("result"));
        // Alipay also returns 8000 (still processing) and 6004 (result unknown), after which the
        // payment may yet go through; this stub answers both, like a cancel or a failure, as not
        // paid, and only records them on the payment.
        if (!"9000".equals(r.str("resultStatus"))) {
            throw BackendServer.failure("支付未完成，订单仍待付款");
        }
        // Nothing here can ask Alipay whether the money arrived.
        JSONObject out = BackendServer.fail("支付结果确认中，请稍后查看");
        out.put("status", -1);
        return out;
    }
}
