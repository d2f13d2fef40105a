/*
 * Part of the backend replacement for the app's trading server (see BackendServer): fees.
 * Warehouse fees (storage_status 10/20 unpaid, 18 under dissent, 30-50 paid, 60/90 invoiced; rows
 * show the app's status ids 10 unpaid, 20 paid, 30 invoiced, 40 under dissent; fee_from 10 is a
 * buyer's fee, paid by company_code, such as the one of each lading bill, 20 a seller's, paid by
 * provider_code) and, on the same path when the app sends "status" instead of "storage_status",
 * the trade service fees; fee detail, dissent, penalties (contract default payments), the badge
 * counts, and complaints: the buyer withdraws one (apply-recall-complaint), the seller asks for
 * that once (recall-complaint).
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class FeeApi {
    private final Store store;

    FeeApi(Store store) {
        this.store = store;
    }

    static boolean unpaid(JSONObject fee) {
        String status = fee.getString("storage_status");
        return "10".equals(status) || "20".equals(status) || "18".equals(status);
    }

    /** An unpaid fee not under dissent (storage_status 10 or 20): it can be paid or disputed. */
    static boolean payable(JSONObject fee) {
        String status = fee.getString("storage_status");
        return "10".equals(status) || "20".equals(status);
    }

    /** The company that owes the fee: the buyer's (fee_from 10) or the seller's (20). */
    static String payer(JSONObject fee) {
        return fee.getString(fee.getIntValue("fee_from") == 20 ? "provider_code" : "company_code");
    }

    /** The status id the app shows for a stored status code (WarehouseFeeStatus ids). */
    private static int statusId(String code) {
        if ("10".equals(code) || "20".equals(code)) {
            return 10;
        }
        if ("18".equals(code)) {
            return 40;
        }
        return "60".equals(code) || "90".equals(code) ? 30 : 20;
    }

    static double itemAmount(JSONObject item) {
        return Store.r2(item.getDoubleValue("price") * item.getDoubleValue("weight") * Math.max(1, item.getIntValue("fee_days")));
    }

    static double feeAmount(JSONObject fee) {
        double sum = 0;
        for (JSONObject item : Store.rows(fee, "items")) {
            sum += itemAmount(item);
        }
        return Store.r2(sum);
    }

    /** The outbound fee of a new lading bill (25 per ton). */
    static void addBillFee(Store store, JSONObject bill) {
        JSONObject fee = new JSONObject(true);
        fee.put("id", String.valueOf(store.nextId("fees", "id", 7000)));
        fee.put("print_batch_code", bill.getString("print_batch_code"));
        fee.put("company_code", bill.getString("company_code"));
        fee.put("provider_code", bill.getString("provider_code"));
        fee.put("warehouse_code", bill.getString("warehouse_code"));
        fee.put("storage_status", "10");
        fee.put("create_date", Store.now());
        fee.put("fee_from", 10);
        fee.put("fee_type_desc", "出库费");
        fee.put("vatinvoicecode", "");
        fee.put("dissent_reason", "");
        JSONArray items = new JSONArray();
        for (JSONObject line : store.lines(bill)) {
            JSONObject item = new JSONObject(true);
            item.put("pack_code", store.pkg(line.getString("pack_id")).getString("pack_code"));
            item.put("weight", line.getDoubleValue("weight"));
            item.put("fee_type", "02");
            item.put("fee_type_desc", "出库费");
            item.put("price", 25.0);
            item.put("fee_start_date", Store.day(0));
            item.put("fee_days", 1);
            items.add(item);
        }
        fee.put("items", items);
        store.insert("fees", fee);
    }

    /** A cancelled bill takes its still unpaid fee with it. */
    static void dropBillFee(Store store, JSONObject bill) {
        for (JSONObject fee : store.all("fees")) {
            if (bill.getString("print_batch_code").equals(fee.getString("print_batch_code")) && unpaid(fee)) {
                store.remove("fees", fee);
            }
        }
    }

    // ---------------------------------------------------------------- warehouse and service fees

    private JSONObject feeView(JSONObject fee) {
        JSONObject v = Store.pick(fee, "id", "print_batch_code", "storage_status", "warehouse_code", "create_date",
                "fee_from", "vatinvoicecode", "fee_type_desc");
        double weight = 0;
        JSONObject bill = store.find("lading_bills", "print_batch_code", fee.getString("print_batch_code"));
        for (JSONObject item : Store.rows(fee, "items")) {
            weight += item.getDoubleValue("weight");
        }
        v.put("storage_status", statusId(fee.getString("storage_status")));
        v.put("warehouse_name", store.warehouseName(fee.getString("warehouse_code")));
        v.put("total_weight", Store.r3(bill == null ? weight : store.billWeight(bill)));
        v.put("total_pieces", bill == null ? 0 : store.billPieces(bill));
        v.put("storage_handled", feeAmount(fee));
        v.put("can_pay", payable(fee) ? 1 : 0);
        v.put("can_oppose", payable(fee) ? 1 : 0);
        v.put("owe_flag", unpaid(fee) ? 1 : 0);
        v.put("storage_dfft_code", "");
        return v;
    }

    public JSONObject fees(Req r) {
        if (!r.has("storage_status") && r.has("status")) {
            return serviceFees(r);
        }
        List<String> statuses = Store.split(r.str("storage_status"));
        int from = "20".equals(r.str("role_type")) ? 20 : 10;
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> fees = store.all("fees");
        for (int i = fees.size() - 1; i >= 0; i--) {
            JSONObject fee = fees.get(i);
            if (fee.getIntValue("fee_from") == from && r.company().equals(payer(fee))
                    && (statuses.isEmpty() || statuses.contains(fee.getString("storage_status")))) {
                rows.add(feeView(fee));
            }
        }
        return BackendServer.page(BackendServer.ok("ok"), rows, r);
    }

    private JSONObject serviceFees(Req r) {
        int status = r.integer("status", 0);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> fees = store.all("service_fees");
        for (int i = fees.size() - 1; i >= 0; i--) {
            JSONObject fee = fees.get(i);
            if (r.company().equals(fee.getString("company_code")) && (status <= 0 || fee.getIntValue("status") == status)) {
                rows.add(Store.pick(fee, "order_id", "order_code", "status", "product_type_name", "product_type_code",
                        "create_time", "amount", "weight", "invoice_no", "fee_type_desc"));
            }
        }
        return BackendServer.page(BackendServer.ok("ok"), rows, r);
    }

    private JSONObject fee(Req r) {
        JSONObject fee = store.get("fees", "id", r.need("fee_id", "缺少费用单"), "费用单不存在");
        if (!r.company().equals(payer(fee))) {
            throw BackendServer.failure("费用单不存在");
        }
        return fee;
    }

    public JSONObject feeDetail(Req r) {
        JSONObject fee = fee(r);
        JSONObject head = feeView(fee);
        head.put("fee_id", fee.getString("id"));
        head.put("pay_msg", unpaid(fee) ? "待支付" : "已支付");
        head.put("pay_verbose", "18".equals(fee.getString("storage_status")) ? "异议核查中：" + Store.str(fee, "dissent_reason") : "");
        head.put("expresscode", "");
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject item : Store.rows(fee, "items")) {
            JSONObject row = Store.pick(item, "pack_code", "weight", "fee_type", "fee_type_desc",
                    "price", "fee_start_date", "fee_days");
            row.put("item_amount", itemAmount(item));
            data.add(row);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("head", head);
        out.put("data", data);
        return out;
    }

    public JSONObject dissent(Req r) {
        JSONObject fee = fee(r);
        if (!payable(fee)) {
            throw BackendServer.failure("该费用单不能提出异议");
        }
        fee.put("storage_status", "18");
        fee.put("dissent_reason", r.need("dissent_reason", "请填写异议原因"));
        return BackendServer.ok("异议已提交");
    }

    // ---------------------------------------------------------------- penalties, counts

    public JSONObject penalties(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<String> ids = new ArrayList<String>();
        double total = 0;
        for (JSONObject penalty : store.all("penalties")) {
            if (r.company().equals(penalty.getString("company_code")) && penalty.getIntValue("paid") == 0) {
                JSONObject row = Store.pick(penalty, "id", "amount", "display_name", "order_code", "status");
                row.put("provider_name", store.companyName(penalty.getString("provider_code")));
                rows.add(row);
                ids.add(penalty.getString("id"));
                total += penalty.getDoubleValue("amount");
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("total_amount", Store.r2(total));
        out.put("ids", Store.join(ids));
        return BackendServer.page(out, rows, r);
    }

    public JSONObject feeCount(Req r) {
        String company = r.company();
        int buyerFees = 0;
        int sellerFees = 0;
        for (JSONObject fee : store.all("fees")) {
            boolean owed = unpaid(fee) && company.equals(payer(fee));
            buyerFees += owed && fee.getIntValue("fee_from") == 10 ? 1 : 0;
            sellerFees += owed && fee.getIntValue("fee_from") == 20 ? 1 : 0;
        }
        int service = 0;
        for (JSONObject fee : store.all("service_fees")) {
            service += company.equals(fee.getString("company_code")) && fee.getIntValue("status") == 10 ? 1 : 0;
        }
        int penalty = 0;
        for (JSONObject row : store.all("penalties")) {
            penalty += company.equals(row.getString("company_code")) && row.getIntValue("paid") == 0 ? 1 : 0;
        }
        int purchase = 0;
        int pickup = 0;
        for (JSONObject order : store.orders(company, true)) {
            purchase += "10".equals(order.getString("status")) ? 1 : 0;
            pickup += "30".equals(order.getString("status")) ? 1 : 0;
        }
        int sell = 0;
        int payment = 0;
        for (JSONObject order : store.orders(company, false)) {
            sell += "10".equals(order.getString("status")) ? 1 : 0;
            payment += "30".equals(order.getString("status")) ? 1 : 0;
        }
        int delivery = 0;
        for (JSONObject bill : store.all("lading_bills")) {
            int status = bill.getIntValue("operation_status");
            delivery += company.equals(bill.getString("company_code")) && bill.getIntValue("cancelled") == 0
                    && status != 50 ? 1 : 0;
        }
        int buyerComplaints = 0;
        int sellerComplaints = 0;
        for (JSONObject complaint : store.all("complaints")) {
            boolean open = !"05".equals(complaint.getString("complaint_status")) && !"80".equals(complaint.getString("complaint_status"));
            buyerComplaints += open && company.equals(complaint.getString("company_code")) ? 1 : 0;
            sellerComplaints += open && company.equals(complaint.getString("provider_code")) ? 1 : 0;
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("fee_count", buyerFees);
        out.put("service_count", service);
        out.put("penalty_count", penalty);
        out.put("purchase_count", purchase);
        out.put("pickup_count", pickup);
        out.put("buyer_fee_count", buyerFees);
        out.put("sell_count", sell);
        out.put("payment_count", payment);
        out.put("seller_fee_count", sellerFees);
        out.put("delivery_count", delivery);
        out.put("buyer_complaint_count", buyerComplaints);
        out.put("seller_complaint_count", sellerComplaints);
        return out;
    }

    // ---------------------------------------------------------------- complaints

    public JSONObject complaints(Req r) {
        int group = r.integer("complaint_group_base_type", 0);
        String side = r.integer("role", 10) == 20 ? "provider_code" : "company_code";
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject complaint : store.all("complaints")) {
            if (r.company().equals(complaint.getString(side)) && (group == 0 || complaint.getIntValue("group_type") == group)) {
                JSONObject row = new JSONObject(true);
                row.putAll(complaint);
                row.remove("company_code");
                row.remove("provider_code");
                row.remove("group_type");
                rows.add(row);
            }
        }
        return BackendServer.page(BackendServer.ok("ok"), rows, r);
    }

    /** The buyer withdraws a complaint still waiting to be accepted or negotiated (status 05). */
    public JSONObject applyRecallComplaint(Req r) {
        JSONObject complaint = complaint(r, "company_code");
        String status = complaint.getString("complaint_status");
        if (!"20".equals(status) && !"30".equals(status)) {
            throw BackendServer.failure("该投诉不能撤销");
        }
        complaint.put("complaint_status", "05");
        complaint.put("can_apply", 0);
        return BackendServer.ok("投诉已撤销");
    }

    /** The seller asks the buyer to withdraw a complaint under negotiation, once. */
    public JSONObject recallComplaint(Req r) {
        JSONObject complaint = complaint(r, "provider_code");
        if (!"30".equals(complaint.getString("complaint_status")) || complaint.getIntValue("can_apply") != 1) {
            throw BackendServer.failure("该投诉不能申请撤销");
        }
        complaint.put("can_apply", 0);
        return BackendServer.ok("撤销申请已提交");
    }

    private JSONObject complaint(Req r, String side) {
        JSONObject complaint = store.get("complaints", "buyer_complaint_id", r.need("buyer_complaint_id", "缺少投诉"), "投诉不存在");
        if (!r.company().equals(complaint.getString(side))) {
            throw BackendServer.failure("投诉不存在");
        }
        return complaint;
    }
}
