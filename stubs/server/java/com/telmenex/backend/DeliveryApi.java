/*
 * Part of the backend replacement for the app's trading server (see BackendServer): delivery.
 * Pickup plans are the still-pickable lines of the buyer's paid orders; creating logistics turns
 * chosen plans into one lading bill per warehouse (and its warehouse fee) and lowers what is left
 * to pick; cancelling gives it back. Pickers (assign / modify / change), saved contacts, and the
 * receipt confirmation by SMS code. Bill states follow the app's DeliveryStatus ids: 20 no picker,
 * 30 picker assigned, 60 out of the warehouse (waiting for receipt), 50 receipt confirmed.
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSON;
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

public final class DeliveryApi {
    private final Store store;

    DeliveryApi(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- pickup plans

    /** Pickable order lines of the company: [order, line] pairs. */
    private List<JSONObject[]> pickable(String company) {
        List<JSONObject[]> rows = new ArrayList<JSONObject[]>();
        for (JSONObject order : store.orders(company, true)) {
            if ("30".equals(order.getString("status"))) {
                for (JSONObject line : store.lines(order)) {
                    if (line.getDoubleValue("can_pick_weight") > 0.0005) {
                        rows.add(new JSONObject[]{order, line});
                    }
                }
            }
        }
        return rows;
    }

    public JSONObject plans(Req r) {
        List<String> types = Store.split(r.str("product_type_codes"));
        List<String> warehouses = Store.split(r.str("warehouse_codes"));
        List<String> stacks = Store.split(r.str("stack_flags"));
        double min = r.number("thickness_min", 0);
        double max = r.number("thickness_max", Double.MAX_VALUE);
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject[] pair : pickable(r.company())) {
            JSONObject order = pair[0];
            JSONObject line = pair[1];
            JSONObject p = store.pkg(line.getString("pack_id"));
            boolean typeOk = types.isEmpty();
            for (String type : types) {
                typeOk |= p.getString("product_code").startsWith(type);
            }
            if (!typeOk || !warehouses.isEmpty() && !warehouses.contains(p.getString("warehouse_code"))
                    || !stacks.isEmpty() && !stacks.contains("0")
                    || p.getDoubleValue("thickness") < min || p.getDoubleValue("thickness") > max) {
                continue;
            }
            JSONObject row = Store.pick(p, "pack_code", "spec", "shop_sign", "manufacturer", "weight", "pieces", "warehouse_code");
            row.put("product_type_name", p.getString("product_name"));
            row.put("pack_status", 1); // the app's PACK_STATUS.CANPICK
            row.put("provider_short_name", Store.str(store.company(order.getString("provider_code")), "short_name"));
            row.put("provider_name", store.companyName(order.getString("provider_code")));
            row.put("stock_flag", "0");
            row.put("warehouse_name", store.warehouseName(p.getString("warehouse_code")));
            row.put("order_code", order.getString("order_code"));
            row.put("pack_id", p.getString("id"));
            row.put("pack_type", "0");
            row.put("can_pick_weight", line.getDoubleValue("can_pick_weight"));
            row.put("can_pick_pieces", String.valueOf(line.getIntValue("can_pick_pieces")));
            row.put("sale_mode_flag", p.getIntValue("pieces") > 1 ? "0" : "1"); // bundles by the piece, coils by the ton
            data.add(row);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject planFilter(Req r) {
        Map<String, JSONObject> types = new LinkedHashMap<String, JSONObject>();
        Map<String, JSONObject> warehouses = new LinkedHashMap<String, JSONObject>();
        for (JSONObject[] pair : pickable(r.company())) {
            JSONObject p = store.pkg(pair[1].getString("pack_id"));
            JSONObject type = new JSONObject(true);
            type.put("code", p.getString("product_code"));
            type.put("name", p.getString("product_name"));
            types.put(p.getString("product_code"), type);
            JSONObject w = store.warehouse(p.getString("warehouse_code"));
            JSONObject warehouse = new JSONObject(true);
            warehouse.put("code", w.getString("warehouse_code"));
            warehouse.put("name", w.getString("warehouse_name"));
            warehouse.put("warehouse_code", w.getString("warehouse_code"));
            warehouse.put("warehouse_name", w.getString("warehouse_name"));
            warehouses.put(w.getString("warehouse_code"), warehouse);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("product_type", new ArrayList<JSONObject>(types.values()));
        out.put("warehouse", new ArrayList<JSONObject>(warehouses.values()));
        return out;
    }

    public JSONObject createLogistics(Req r) {
        JSONArray plans = JSON.parseArray(r.need("plan_info", "没有选中的单据"));
        Map<String, JSONObject[]> lines = new LinkedHashMap<String, JSONObject[]>();
        for (JSONObject[] pair : pickable(r.company())) {
            lines.put(pair[1].getString("pack_id"), pair);
        }
        Map<String, JSONObject> bills = new LinkedHashMap<String, JSONObject>();
        List<String> failures = new ArrayList<String>();
        int success = 0;
        for (int i = 0; i < plans.size(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            JSONObject[] pair = lines.get(plan.getString("pack_id"));
            double weight = plan.getDoubleValue("delivery_weihgt");
            int pieces = plan.getIntValue("delivery_pieces");
            if (pair == null) {
                failures.add(plan.getString("pack_id") + "：无可提资源");
                continue;
            }
            JSONObject line = pair[1];
            if (weight <= 0 || weight > line.getDoubleValue("can_pick_weight") + 0.0005
                    || pieces > line.getIntValue("can_pick_pieces")) {
                failures.add(store.pkg(line.getString("pack_id")).getString("pack_code") + "：超出可提数量");
                continue;
            }
            JSONObject p = store.pkg(line.getString("pack_id"));
            String key = p.getString("warehouse_code") + "/" + pair[0].getString("provider_code");
            JSONObject bill = bills.get(key);
            if (bill == null) {
                bill = newBill(r.company(), p.getString("warehouse_code"), pair[0].getString("provider_code"), bills.size());
                bills.put(key, bill);
            }
            JSONObject billLine = new JSONObject(true);
            billLine.put("pack_id", p.getString("id"));
            billLine.put("order_code", pair[0].getString("order_code"));
            billLine.put("pieces", Math.max(1, pieces));
            billLine.put("weight", Store.r3(weight));
            bill.getJSONArray("lines").add(billLine);
            line.put("can_pick_weight", Store.r3(line.getDoubleValue("can_pick_weight") - weight));
            line.put("can_pick_pieces", Math.max(0, line.getIntValue("can_pick_pieces") - Math.max(1, pieces)));
            if (line.getDoubleValue("can_pick_weight") < 0.0005) {
                line.put("can_pick_weight", 0.0);
                line.put("can_pick_pieces", 0);
            }
            updateOrderStatus(pair[0]);
            success++;
        }
        for (JSONObject bill : bills.values()) {
            store.insert("lading_bills", bill);
            FeeApi.addBillFee(store, bill);
            store.notice(r.company(), 4, "41", "提货单" + bill.getString("print_batch_code") + "已生成，请指定提货人。", null, "buyer");
        }
        if (success == 0) {
            throw BackendServer.failure(failures.isEmpty() ? "没有选中的单据" : Store.join(failures));
        }
        JSONObject out = BackendServer.ok("成功生成" + bills.size() + "张提货单");
        out.put("fail_info", Store.join(failures));
        out.put("success_count", String.valueOf(success));
        out.put("fail_count", String.valueOf(failures.size()));
        return out;
    }

    private JSONObject newBill(String company, String warehouse, String provider, int offset) {
        int seq = store.all("lading_bills").size() + 1 + offset;
        JSONObject bill = new JSONObject(true);
        bill.put("print_batch_code", "LB" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + seq);
        bill.put("company_code", company);
        bill.put("warehouse_code", warehouse);
        bill.put("provider_code", provider);
        bill.put("create_date", Store.now());
        bill.put("operation_status", 20);
        bill.put("cancelled", 0);
        bill.put("person_name", "");
        bill.put("person_id", "");
        bill.put("tel", "");
        bill.put("car_no", "");
        bill.put("delivery_type", "1");
        bill.put("fee_settle_flag", 0);
        bill.put("lines", new JSONArray());
        return bill;
    }

    /** Paid orders are "30" while something is left to pick, "50" when all is on bills. */
    private void updateOrderStatus(JSONObject order) {
        String status = order.getString("status");
        if (!"30".equals(status) && !"50".equals(status)) {
            return;
        }
        double left = 0;
        for (JSONObject line : store.lines(order)) {
            left += line.getDoubleValue("can_pick_weight");
        }
        order.put("status", left > 0.0005 ? "30" : "50");
    }

    // ---------------------------------------------------------------- lading bills

    private JSONObject bill(Req r, String key) {
        JSONObject bill = store.get("lading_bills", "print_batch_code", r.need(key, "缺少提货单号"), "提货单不存在");
        if (bill.getIntValue("cancelled") == 1 || r.user != null && !r.company().equals(bill.getString("company_code"))) {
            throw BackendServer.failure("提货单不存在");
        }
        return bill;
    }

    /** Quick pickup (settled on the platform or by the driver) when every package on the bill allows it. */
    private boolean supportsQuick(JSONObject bill) {
        List<JSONObject> lines = store.lines(bill);
        for (JSONObject line : lines) {
            if (store.pkg(line.getString("pack_id")).getIntValue("is_quickly_delivery") != 1) {
                return false;
            }
        }
        return !lines.isEmpty();
    }

    private JSONObject billView(JSONObject bill) {
        int status = bill.getIntValue("operation_status");
        JSONObject w = store.warehouse(bill.getString("warehouse_code"));
        JSONObject v = Store.pick(bill, "print_batch_code", "warehouse_code", "create_date", "person_name",
                "person_id", "tel", "car_no", "fee_settle_flag");
        v.put("warehouse_name", w.getString("warehouse_name"));
        v.put("address", w.getString("address"));
        v.put("ws_latitude", w.getDoubleValue("ws_latitude"));
        v.put("ws_longitude", w.getDoubleValue("ws_longitude"));
        v.put("provider_name", store.companyName(bill.getString("provider_code")));
        v.put("total_weight", store.billWeight(bill));
        v.put("total_pieces", store.billPieces(bill));
        v.put("operation_status", status);
        v.put("phone", w.getString("contact_phone"));
        v.put("delivery_type", Store.str(bill, "delivery_type").isEmpty() ? "1" : bill.getString("delivery_type"));
        v.put("cancel_flag", status == 20 || status == 30 ? 1 : 0);
        v.put("can_cancel_order_flag", status == 20 || status == 30 ? 1 : 0);
        v.put("assign_flag", status == 20 ? 1 : 0);
        v.put("modify_flag", status == 30 ? 1 : 0);
        v.put("change_flag", status == 40 ? 1 : 0);
        v.put("confirm_flag", status == 60 ? 1 : 0);
        v.put("outbound_flag", status == 60 || status == 50 ? 1 : 0);
        v.put("support_quick", supportsQuick(bill) ? 1 : 0);
        v.put("quickly_delivery_buyer", 0);
        v.put("storage_fee_tax", 0);
        v.put("fee_handled_tax", 0);
        v.put("pay_fee_type", 1);
        return v;
    }

    public JSONObject bills(Req r) {
        int tab = r.integer("delivery_status", 0);
        List<JSONObject> bills = new ArrayList<JSONObject>();
        for (JSONObject bill : store.all("lading_bills")) {
            int status = bill.getIntValue("operation_status");
            if (bill.getIntValue("cancelled") == 0 && r.company().equals(bill.getString("company_code"))
                    && (tab == 0 || tab == 1 && status == 20 || tab == 2 && status == 60 || tab == status)) {
                bills.add(bill);
            }
        }
        Collections.sort(bills, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("create_date").compareTo(a.getString("create_date"));
            }
        });
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject bill : bills) {
            rows.add(billView(bill));
        }
        return BackendServer.page(BackendServer.ok("ok"), rows, r);
    }

    public JSONObject billDetail(Req r) {
        JSONObject bill = bill(r, "print_batch_code");
        JSONObject view = billView(bill);
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject line : store.lines(bill)) {
            JSONObject p = store.pkg(line.getString("pack_id"));
            JSONObject row = Store.pick(p, "spec", "manufacturer", "product_name", "pack_code", "res_status",
                    "shop_sign", "factory_res_code");
            row.put("pieces", line.getIntValue("pieces"));
            row.put("weight", line.getDoubleValue("weight"));
            data.add(row);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("order", view);
        out.put("support_quick", view.getIntValue("support_quick"));
        out.put("delivery_type", view.getString("delivery_type"));
        out.put("data", data);
        return out;
    }

    public JSONObject cancelBill(Req r) {
        JSONObject bill = bill(r, "print_batch_code");
        int status = bill.getIntValue("operation_status");
        if (status != 20 && status != 30) {
            throw BackendServer.failure("货物已出库，不能撤销");
        }
        bill.put("cancelled", 1);
        for (JSONObject billLine : store.lines(bill)) {
            JSONObject order = store.find("orders", "order_code", billLine.getString("order_code"));
            for (JSONObject line : store.lines(order)) {
                if (line.getString("pack_id").equals(billLine.getString("pack_id"))) {
                    line.put("can_pick_weight", Store.r3(line.getDoubleValue("can_pick_weight") + billLine.getDoubleValue("weight")));
                    line.put("can_pick_pieces", line.getIntValue("can_pick_pieces") + billLine.getIntValue("pieces"));
                }
            }
            updateOrderStatus(order);
        }
        FeeApi.dropBillFee(store, bill);
        return BackendServer.ok("提货单已撤销");
    }

    // ---------------------------------------------------------------- pickers and contacts

    private List<JSONObject> contactsOf(int userId) {
        return store.where("contacts", "user_id", userId);
    }

    public JSONObject contacts(Req r) {
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject contact : contactsOf(r.userId())) {
            data.add(Store.pick(contact, "id", "contact_name", "contact_mobile", "contact_no", "contact_id"));
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject deleteContact(Req r) {
        for (JSONObject contact : contactsOf(r.userId())) {
            if (contact.getString("id").equals(r.str("id"))) {
                store.remove("contacts", contact);
                return BackendServer.ok("已删除");
            }
        }
        throw BackendServer.failure("提货人不存在");
    }

    private JSONObject setPerson(Req r, JSONObject bill, int status, String message) {
        String name = r.need("person_name", "请输入提货人姓名");
        bill.put("person_name", name);
        bill.put("person_id", r.str("person_id"));
        bill.put("tel", r.str("person_phone"));
        bill.put("car_no", r.str("person_car"));
        bill.put("delivery_type", r.str("delivery_type").isEmpty() ? "1" : r.str("delivery_type"));
        if (r.integer("fee_settle_flag", 0) != 0) {
            bill.put("fee_settle_flag", r.integer("fee_settle_flag", 0)); // 0: the settle option was not asked again
        }
        bill.put("operation_status", status);
        if (r.integer("save_contact", 0) == 1) {
            boolean known = false;
            for (JSONObject contact : contactsOf(r.userId())) {
                known |= name.equals(contact.getString("contact_name")) && r.str("person_phone").equals(contact.getString("contact_mobile"));
            }
            if (!known) {
                JSONObject contact = new JSONObject(true);
                contact.put("id", String.valueOf(store.nextId("contacts", "id", 8000)));
                contact.put("user_id", r.userId());
                contact.put("contact_name", name);
                contact.put("contact_mobile", r.str("person_phone"));
                contact.put("contact_no", r.str("person_car"));
                contact.put("contact_id", r.str("person_id"));
                store.insert("contacts", contact);
            }
        }
        return BackendServer.ok(message);
    }

    public JSONObject assignPerson(Req r) {
        JSONObject bill = bill(r, "print_batch_code");
        if (bill.getIntValue("operation_status") != 20) {
            throw BackendServer.failure("该提货单已指定提货人");
        }
        return setPerson(r, bill, 30, "成功指定提货人");
    }

    public JSONObject modifyPerson(Req r) {
        JSONObject bill = bill(r, "print_batch_code");
        if (bill.getIntValue("operation_status") != 30) {
            throw BackendServer.failure("该提货单不能修改提货人");
        }
        return setPerson(r, bill, 30, "成功修改提货人");
    }

    public JSONObject changePerson(Req r) {
        JSONObject bill = bill(r, "batch_code");
        int status = bill.getIntValue("operation_status");
        if (status != 30 && status != 40) {
            throw BackendServer.failure("该提货单不能更换提货人");
        }
        return setPerson(r, bill, status, "成功更换提货人");
    }

    private JSONObject picker(JSONObject bill) {
        JSONObject data = new JSONObject(true);
        data.put("picker_id", Store.str(bill, "person_id"));
        data.put("picker_name", Store.str(bill, "person_name"));
        data.put("picker_card", Store.str(bill, "person_id"));
        data.put("picker_car", Store.str(bill, "car_no"));
        data.put("picker_phone", Store.str(bill, "tel"));
        data.put("last_fee_settle_flag", Store.str(bill, "fee_settle_flag"));
        data.put("pick_type", Store.str(bill, "delivery_type"));
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    /** The picker of the company's latest bill that has one (for a new bill). */
    public JSONObject defaultPicker(Req r) {
        JSONObject bill = bill(r, "print_batch_code");
        JSONObject latest = bill;
        for (JSONObject other : store.all("lading_bills")) {
            if (other.getString("company_code").equals(bill.getString("company_code"))
                    && !Store.str(other, "person_name").isEmpty()
                    && (Store.str(latest, "person_name").isEmpty()
                        || other.getString("create_date").compareTo(latest.getString("create_date")) > 0)) {
                latest = other;
            }
        }
        return picker(latest);
    }

    public JSONObject settledPicker(Req r) {
        return picker(bill(r, "print_batch_code"));
    }

    // ---------------------------------------------------------------- receipt confirmation

    public JSONObject sendReceiptCode(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        BackendServer.issueCode(mobile);
        return BackendServer.ok("验证码已发送");
    }

    public JSONObject confirmReceipt(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        BackendServer.needCode(mobile, r);
        if (r.integer("check_flag", 0) != 1) {
            throw BackendServer.failure("请先阅读并同意收货规则");
        }
        JSONObject bill = bill(r, "bill_code");
        if (bill.getIntValue("operation_status") != 60) {
            throw BackendServer.failure("该提货单不能确认收货");
        }
        bill.put("operation_status", 50);
        bill.put("confirm_time", Store.now());
        return BackendServer.ok("已确认收货");
    }
}
