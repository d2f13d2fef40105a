/*
 * Extends OrderBase with purchase-side payment, provider and invoice fields, built from a fastjson
 * JSONObject, from a Parcel, or empty. Each of the two filling constructors lets OrderBase consume
 * its share first, through super(json, isPurchase) or super(in), and then reads the subclass
 * fields. The Parcel layout is the OrderBase fields followed by the seven fields declared here.
 * The @JSONField names match the keys read by hand, so fastjson binding and manual parsing agree.
 */
package com.telmenex.mobile.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import org.json.JSONException;

public class PurchaseOrder extends OrderBase implements Parcelable {
    @JSONField(name = "pay_flag")
    private boolean payFlag;
    @JSONField(name = "order_end_pay_date")
    private String orderEndPayDate;
    @JSONField(name = "margin_amount")
    private double marginAmount;
    @JSONField(name = "assigned_amount")
    private double assignedAmount;

    @JSONField(name = "provider_name")
    private String providerName;

    // 发票信息
    @JSONField(name = "invoice_code")
    private String invoiceCode;
    @JSONField(name = "invoice_name")
    private String invoiceName;

    public PurchaseOrder() {

    }

    /**
     * Passes the flag to OrderBase without setting any field declared here.
     */
    public PurchaseOrder(boolean isPurchase) {
        super(isPurchase);
    }

    @SuppressWarnings("serial")
    public PurchaseOrder(JSONObject json, boolean isPurchase) {
        super(json, isPurchase);
        // A JSONException from any helper stops the block, leaving the later fields at their
        // defaults: null strings, 0.0 and false.
        try {
            orderEndPayDate = getString(json, "order_end_pay_date");
            marginAmount = getDouble(json, "margin_amount");
            assignedAmount = getDouble(json, "assigned_amount");
            providerName = getString(json, "provider_name");
            // Only the integer 1 gives true; 0, 2 or any other value gives false.
            payFlag = getInt(json, "pay_flag") == 1 ? true : false;
            invoiceCode = getString(json, "invoice_code");
            invoiceName = getString(json, "invoice_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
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

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public double getAssignedAmount() {
        return assignedAmount;
    }

    public void setAssignedAmount(double assignedAmount) {
        this.assignedAmount = assignedAmount;
    }

    public String getOrderEndPayDate() {
        return orderEndPayDate;
    }

    public void setOrderEndPayDate(String orderEndPayDate) {
        this.orderEndPayDate = orderEndPayDate;
    }

    public double getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(double marginAmount) {
        this.marginAmount = marginAmount;
    }

    @Override
    public String toString() {
        return "PurchaseOrder{" +
                "orderCode=" + getOrderCode() +
                ", payFlag='" + isPayFlag() + '\'' +
                ", revokeApplyFlag=" + isRevokeApplyFlag() +
                ", status=" + getStatus() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must come first because the Parcel constructor calls super(in) before
        // reading the fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.orderEndPayDate);
        dest.writeDouble(this.marginAmount);
        dest.writeDouble(this.assignedAmount);
        dest.writeString(this.providerName);
        // The flag is stored as 1 or 0 and restored in the Parcel constructor by comparing with 1.
        dest.writeInt(this.payFlag ? 1 : 0);
        dest.writeString(this.invoiceCode);
        dest.writeString(this.invoiceName);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two reads of the same type, such as
     * the two doubles, would not fail but would silently exchange their values.
     */
    public PurchaseOrder(Parcel in) {
        super(in);
        this.orderEndPayDate = in.readString();
        this.marginAmount = in.readDouble();
        this.assignedAmount = in.readDouble();
        this.providerName = in.readString();
        this.payFlag = in.readInt() == 1;
        this.invoiceCode = in.readString();
        this.invoiceName = in.readString();
    }

    /**
     * Android finds this static field by name to recreate PurchaseOrder objects, and newArray
     * supplies typed arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<PurchaseOrder> CREATOR = new Parcelable.Creator<PurchaseOrder>() {

        @Override
        public PurchaseOrder[] newArray(int size) {
            return new PurchaseOrder[size];
        }

        @Override
        public PurchaseOrder createFromParcel(Parcel in) {
            return new PurchaseOrder(in);
        }
    };

}
