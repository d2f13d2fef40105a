/*
 * Holds one order's header values plus a list of BaleBean items, built either from a JSON object
 * or from an Android Parcel. The JSON constructor reads scalar fields from the "head" object and
 * picks some of them by the isPurchase flag. It builds the item list from the "data" array whether
 * or not a head is present. writeToParcel and the Parcel constructor must walk the fields in
 * exactly the same order, because a Parcel carries no field names. The three *String getters pass
 * stored amounts to PriceFormatter for display.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmenex.mobile.framework.BaseJsonBean;
import com.telmenex.mobile.framework.utility.PriceFormatter;

import java.util.ArrayList;

import org.json.JSONException;

public class BaleList extends BaseJsonBean implements Parcelable {
    /**
     * Decides which group of head fields the JSON constructor reads, and is written first to the
     * Parcel so a copy keeps the same mode.
     */
    private boolean isPurchase;
    /**
     * The JSON constructor sets this to a non-null list even when "data" is missing. The
     * no-argument constructor leaves it null, and writeTypedList/createTypedArrayList carry a null
     * list through a Parcel as null.
     */
    private ArrayList<BaleBean> lists;
    private double amount;
    private String orderEndPayDate;
    private int pieces;
    private String productTypeName;
    private double weight;
    private String orderTime;
    private String status;
    private double marginAmount;
    private String buyerName;
    private double assignedAmount;
    private String orderCode;
    private String providerName;
    /**
     * Kept as the raw int from "extension_pay_status"; unlike the revoke and pay flags it is not
     * turned into a boolean.
     */
    private int extensionPayStatus;
    private String orderId;
    private String payTime;
    private boolean revokeApplyFlag;
    private boolean revokeApproveFlag;
    private String invoiceName;
    private String invoiceCode;
    private boolean payFlag;
    private double paymentAmount;  //收款金额
    private double subTotalAmt;//本单提单总预付采购款
    private boolean delayFlag;  //延期标签
    private double receivedPaymentamount;//已收货款 财务 - 已还款

    private double total_presettle_amount;//已付采购款

    public double getTotal_presettle_amount() {
        return total_presettle_amount;
    }

    public void setTotal_presettle_amount(double total_presettle_amount) {
        this.total_presettle_amount = total_presettle_amount;
    }

    public boolean isDelayFlag() {
        return delayFlag;
    }

    public void setDelayFlag(boolean delayFlag) {
        this.delayFlag = delayFlag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public boolean isPayFlag() {
        return payFlag;
    }

    public void setPayFlag(boolean payFlag) {
        this.payFlag = payFlag;
    }

    public boolean isRevokeApplyFlag() {
        return revokeApplyFlag;
    }

    public void setRevokeApplyFlag(boolean revokeApplyFlag) {
        this.revokeApplyFlag = revokeApplyFlag;
    }

    public boolean isRevokeApproveFlag() {
        return revokeApproveFlag;
    }

    public void setRevokeApproveFlag(boolean revokeApproveFlag) {
        this.revokeApproveFlag = revokeApproveFlag;
    }

    public int getExtensionPayStatus() {
        return extensionPayStatus;
    }

    public void setExtensionPayStatus(int extensionPayStatus) {
        this.extensionPayStatus = extensionPayStatus;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public double getSubTotalAmt() {
        return subTotalAmt;
    }

    public void setSubTotalAmt(double subTotalAmt) {
        this.subTotalAmt = subTotalAmt;
    }

    /**
     * Leaves every field at its default: numbers 0, flags false, strings and the list null.
     */
    public BaleList() {
    }

    /**
     * Expects an optional "head" object and a "data" array. When "head" is absent, null or an
     * empty string, no scalar field is read and all of them keep their defaults, but lists is
     * still built from "data".
     */
    public BaleList(JSONObject json, boolean isPurchase) {
        this.isPurchase = isPurchase;
        JSONObject mJson = convertToObjectList(json, "head");
        if (mJson != null) {
            try {
                // Non-purchase orders read the payment, subtotal, delay and received-payment
                // fields. Purchase orders read the invoice fields and pay_flag instead, so the
                // group not read keeps its default of 0, false or null.
                if (!isPurchase) {
                    paymentAmount = getDouble(mJson, "paymentamount");
                    subTotalAmt = getDouble(mJson, "subtotalamt");
                    // Only the value 1 gives true; 0, 2 or any other number gives false. The other
                    // int-to-boolean flags below follow the same rule.
                    delayFlag = getInt(mJson, "delay_flag") == 1 ? true : false;
                    receivedPaymentamount = getDouble(mJson, "received_paymentamount");
                } else {
                    invoiceCode = getString(mJson, "invoice_code");
                    invoiceName = getString(mJson, "invoice_name");
                    payFlag = getInt(mJson, "pay_flag") == 1 ? true : false;
                }
                // From here on, each field is read for both kinds of order.
                amount = getDouble(mJson, "amount");
                orderEndPayDate = getString(mJson, "order_end_pay_date");
                pieces = getInt(mJson, "pieces");
                productTypeName = getString(mJson, "product_type_name");
                weight = getDouble(mJson, "weight");
                orderTime = getString(mJson, "order_time");
                status = getString(mJson, "status");
                marginAmount = getDouble(mJson, "margin_amount");
                buyerName = getString(mJson, "buyer_name");
                assignedAmount = getDouble(mJson, "assigned_amount");
                orderCode = getString(mJson, "order_code");
                providerName = getString(mJson, "provider_name");
                extensionPayStatus = getInt(mJson, "extension_pay_status");
                orderId = getString(mJson, "order_id");
                payTime = getString(mJson, "pay_time");
                revokeApplyFlag = getInt(mJson, "revoke_apply_flag") == 1 ? true : false;
                revokeApproveFlag = getInt(mJson, "revoke_approve_flag") == 1 ? true : false;
                total_presettle_amount = getDouble(mJson, "total_presettle_amount");

            } catch (JSONException e) {
                // If a read throws partway, the fields assigned before it keep their values and
                // the rest keep their defaults. Construction still continues and builds lists.
                e.printStackTrace();
            }
        }
        // Sits outside the head check, so items are parsed even when the head is missing or failed
        // to parse.
        lists = convertToArrayList(json, "data");
    }

    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderEndPayDate() {
        return orderEndPayDate;
    }

    public void setOrderEndPayDate(String orderEndPayDate) {
        this.orderEndPayDate = orderEndPayDate;
    }

    public int getPieces() {
        return pieces;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(double marginAmount) {
        this.marginAmount = marginAmount;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public double getAssignedAmount() {
        return assignedAmount;
    }

    public void setAssignedAmount(double assignedAmount) {
        this.assignedAmount = assignedAmount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public ArrayList<BaleBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<BaleBean> lists) {
        this.lists = lists;
    }

    /**
     * Formatting is left to PriceFormatter; the stored double itself is not changed.
     */
    public String getAmountString() {
        return PriceFormatter.formatMoney(getAmount());
    }

    public String getSubTotalAmtString() {
        return PriceFormatter.formatMoney(getSubTotalAmt());
    }

    public String getPaymentAmountString() {
        return PriceFormatter.formatMoney(getPaymentAmount());
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public double getReceivedPaymentamount() {
        return receivedPaymentamount;
    }

    public void setReceivedPaymentamount(double receivedPaymentamount) {
        this.receivedPaymentamount = receivedPaymentamount;
    }

    /**
     * Returns the named child object, or null when the key is absent, maps to null, or maps to an
     * empty string; for example {"head":""} gives null. The caller checks for null before reading
     * from the result.
     */
    private JSONObject convertToObjectList(JSONObject json, String name) {
        JSONObject jobject = null;
        if (json.containsKey(name) && json.get(name) != null && !json.get(name).equals("")) {
            jobject = json.getJSONObject(name);
        }
        return jobject;
    }

    /**
     * Always returns a list, never null. It is empty when the key is absent or the array has no
     * elements. Otherwise each non-null element becomes one BaleBean, in array order.
     */
    private ArrayList<BaleBean> convertToArrayList(JSONObject json, String name) {
        ArrayList<BaleBean> lists = new ArrayList<BaleBean>();
        if (json.containsKey(name) && json.get(name) != null) {
            if (json.getJSONArray(name).size() > 0) {
                JSONArray jsonArr = json.getJSONArray(name);
                for (int i = 0; i < jsonArr.size(); i++) {
                    JSONObject jobject = jsonArr.getJSONObject(i);
                    BaleBean bean = jobject != null ? new BaleBean(jobject) : null;
                    if (bean != null)
                        lists.add(bean);
                }
            }
        }
        return lists;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor; newArray only allocates an array of nulls.
     */
    public static final Creator<BaleList> CREATOR = new Creator<BaleList>() {
        @Override
        public BaleList createFromParcel(Parcel source) {
            return new BaleList(source);
        }

        @Override
        public BaleList[] newArray(int size) {
            return new BaleList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the Parcel
        // constructor turns any nonzero byte back into true.
        dest.writeByte((byte) (isPurchase ? 1 : 0));
        // Each element is written through BaleBean's own writeToParcel, so the read side needs
        // BaleBean.CREATOR to rebuild them.
        dest.writeTypedList(this.lists);
        dest.writeDouble(this.amount);
        dest.writeString(this.orderEndPayDate);
        dest.writeInt(this.pieces);
        dest.writeString(this.productTypeName);
        dest.writeDouble(this.weight);
        dest.writeString(this.orderTime);
        dest.writeString(this.status);
        dest.writeDouble(this.marginAmount);
        dest.writeString(this.buyerName);
        dest.writeDouble(this.assignedAmount);
        dest.writeString(this.orderCode);
        dest.writeString(this.providerName);
        dest.writeInt(this.extensionPayStatus);
        dest.writeString(this.orderId);
        dest.writeString(this.payTime);
        dest.writeByte((byte) (revokeApplyFlag ? 1 : 0));
        dest.writeByte((byte) (revokeApproveFlag ? 1 : 0));
        // Written whatever isPurchase is. For a non-purchase order built from JSON these two
        // strings are null unless a setter filled them.
        dest.writeString(this.invoiceCode);
        dest.writeString(this.invoiceName);
        dest.writeByte((byte) (payFlag ? 1 : 0));
        dest.writeDouble(this.paymentAmount);
        dest.writeDouble(this.subTotalAmt);
        dest.writeByte((byte)(delayFlag?1:0));
        dest.writeDouble(this.receivedPaymentamount);
        // Last value written. A new field must go at the same position here and in the Parcel
        // constructor.
        dest.writeDouble(this.total_presettle_amount);
    }

    /**
     * Reads values in the exact order writeToParcel wrote them. Reordering either side shifts
     * every later read and gives wrong values without any error.
     */
    protected BaleList(Parcel in) {
        this.isPurchase = in.readByte() != 0;
        this.lists = in.createTypedArrayList(BaleBean.CREATOR);
        this.amount = in.readDouble();
        this.orderEndPayDate = in.readString();
        this.pieces = in.readInt();
        this.productTypeName = in.readString();
        this.weight = in.readDouble();
        this.orderTime = in.readString();
        this.status = in.readString();
        this.marginAmount = in.readDouble();
        this.buyerName = in.readString();
        this.assignedAmount = in.readDouble();
        this.orderCode = in.readString();
        this.providerName = in.readString();
        this.extensionPayStatus = in.readInt();
        this.orderId = in.readString();
        this.payTime = in.readString();
        this.revokeApplyFlag = in.readByte() != 0;
        this.revokeApproveFlag = in.readByte() != 0;
        this.invoiceCode = in.readString();
        this.invoiceName = in.readString();
        this.payFlag = in.readByte() != 0;
        this.paymentAmount = in.readDouble();
        this.subTotalAmt = in.readDouble();
        // Same test as != 0: any nonzero byte means true.
        this.delayFlag = in.readByte() == 0 ? false : true;
        this.receivedPaymentamount = in.readDouble();
        this.total_presettle_amount = in.readDouble();
    }
}
